/*
 * Shows one news item fetched by the id passed as the "news_id" extra, and picks between two
 * layouts only after the server answers. onCreate computes 16:9 size params and calls
 * getNewsDetail. Its success callback scans the item text with pullLinks for a YouTube link. It
 * then calls either setNewsVideoContent, which loads that link into a WebView with a button to
 * open it outside the app, or setNewsDetailContent, which inflates the text layout and leaves
 * onSuccess to fill in the title, image, HTML body and date. Both layout builders end with
 * setFooter, which wires four footer tabs back to MainActivity through onClick.
 */
package mn.skytel.selfcare.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.NewsDetail;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.cache.ImageLoader;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

/**
 * Acts as its own footer click listener; every view field stays null until one of the two layout
 * builders has run, so nothing that touches them may run before the news request succeeds.
 */
public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "NewsDetailActivity";

    private Toolbar toolbar;
    private Regular toolbarTitle;

    private FrameLayout headerContainer;
    /**
     * Both params get the screen width and a 16:9 height in onCreate, and each is applied only
     * once its matching layout is inflated.
     */
    private LinearLayout.LayoutParams imgParam;
    private FrameLayout.LayoutParams videoParam;
    private ImageView newsImage;
    private Regular date, title, videoDate, videoTitle, videoIntro;
    private View progressBar;
    private WebView content, videoView;
    private Regular errorText;
    private WebSettings settings;
    /**
     * Stays 0 when the intent carries no extras.
     */
    private long newsId;
    private int padding;
    private int screenWidth;

    private String imgUrl;

    private FrameLayout btnPlay;
    private FrameLayout videoContainer;

    private FrameLayout startContainer, onlineBranchesContainer, paymentContainer, userContainer, productsContainer;
    public ImageView startIcon, shopIcon, paymentIcon,productsIcon, userIcon;
    public AutofitTextView startTitle, shopTitle, paymentTitle, userTitle,productsTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The flag is requested only from API level 11, and any exception from setting it is
            // logged and ignored so creation continues.
            if (Build.VERSION.SDK_INT >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage() + "-");
        }

        screenWidth = SkytelApplication.getScreenWidth(this);
        padding = (int) getResources().getDimension(R.dimen.main);
        // Integer division truncates before the multiply: a 1080-pixel width gives 1080 / 16 = 67,
        // times 9 = 603 pixels high.
        imgParam = new LinearLayout.LayoutParams(SkytelApplication.getScreenWidth(this), SkytelApplication.getScreenWidth(this) / 16 * 9);
        videoParam = new FrameLayout.LayoutParams(SkytelApplication.getScreenWidth(this), SkytelApplication.getScreenWidth(this) / 16 * 9);

        // The id arrives as text, so a null or non-numeric value makes Long.parseLong throw
        // NumberFormatException here.
        if (getIntent().getExtras() != null)
            newsId = Long.parseLong(getIntent().getExtras().getString("news_id"));

        Log.d(TAG, "Message Notification news ID: " + newsId);
        // No content view is set yet, because the layout is picked inside the request callback;
        // the screen stays blank until the response arrives.
        getNewsDetail(newsId);
    }

    @Override
    public void onClick(View view) {
        // Every footer tap returns to MainActivity, and the extra tells it which home tab to show;
        // an id outside the four cases sends the intent without that extra.
        Intent intent = new Intent(NewsDetailActivity.this, MainActivity.class);
        switch (view.getId()) {
            case R.id.footer_start_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_START);
                break;
            case R.id.footer_online_branch_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_ONLINE_BRANCH);
                break;
            case R.id.footer_payment_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_PAY);
                break;
            case R.id.footer_user_container:
                intent.putExtra(SkytelApplication.TAG_HOME_INTENT, SkytelApplication.TAG_HOME_USAGE);
                break;
        }
        // With CLEAR_TOP, an existing MainActivity in this task is brought forward with the
        // activities above it closed, rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // When nothing sits beneath this activity in its task, backing out would leave the app, so
        // MainActivity is started in its place.
        if (isTaskRoot()) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onBackPressed();
        }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Up behaves like back: the activity always closes, and MainActivity is started only
            // if this was the task's root.
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is called by reflection on the video view. Any exception is
            // swallowed, including the one raised when videoView is null because the text layout
            // was shown.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(videoView, (Object[]) null);

        } catch (Exception e) {
        }
    }

    private void getNewsDetail(long id) {
        SkyRequest.getHomeNewsDetail(new SkyRequest.SkyRequestEvent<NewsDetail>() {
            @Override
            public void onSuccess(NewsDetail data) {

                String videoLink = "";
                boolean hasYoutube = false;
                // pullLinks is run again for each check below, and each run rescans the whole
                // text; only the size is kept from this call.
                int quantityLinks = pullLinks(data.getText()).size();
                if (quantityLinks > 0) {
                    for (int i = 0; i < pullLinks(data.getText()).size(); i++) {
                        if (pullLinks(data.getText()).get(i).toString().startsWith("www.youtube.com")
                                || pullLinks(data.getText()).get(i).toString().startsWith("https://youtube.com")
                                || pullLinks(data.getText()).get(i).toString().startsWith("www.youtu.be")) {
                            videoLink = pullLinks(data.getText()).get(i).toString();
                            hasYoutube = true;
                            break;
                        }
                    }

                }
                if (hasYoutube) {
                    setNewsVideoContent(videoLink, data.getTitle(), data.getCreatedAt(), data.getIntro());
                } else {
                    imgUrl = data.getImage();

                    // The text layout must be inflated before the next lines, since title,
                    // newsImage, content and date are only looked up there.
                    setNewsDetailContent();
                    title.setText(data.getTitle());

                    new ImageLoader(getApplicationContext()).DisplayImage(data.getImage(), newsImage);
                    // Bodies with images are rewritten before display: each /uploads path gets the
                    // service host prefixed so image links resolve, ol and li tags are stripped,
                    // and the words Previous and Next are deleted.
                    if (data.getText().contains("<img")) {

                        String text = data.getText()
                                .replaceAll("/uploads",
                                        "https://service.skytel.mn/uploads")
                                .replaceAll("(<(/)ol>)|(<ol.+?>)","")
                                .replaceAll("(<(/)li>)|(<li.+?>)","")
                                .replaceAll("Previous","")
                                .replaceAll("Next","");

                        // These settings apply only on this branch, and the second
                        // setLayoutAlgorithm call below replaces SINGLE_COLUMN with
                        // TEXT_AUTOSIZING.
                        content.getSettings().setJavaScriptEnabled(true);
                        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        content.getSettings().setDomStorageEnabled(true);
                        content.getSettings().setAllowFileAccessFromFileURLs(false);
                        content.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                        System.out.println("html  = " +text);
                        // The injected style caps each image at the view width, keeps its aspect
                        // ratio through an auto height, and justifies the body text.
                        content.loadDataWithBaseURL("file:///android_asset/" ,
                                "<html><style> img{display: inline; height:auto !important; max-width: 100%;} </style>" +
                                        "<body style = \"text-align:justify\"> " +
                                        text
                                        + "</body></html>",
                                "text/html", "utf-8", "");

                    } else {

                        // Text without images is wrapped in the same justified body, without the
                        // style block or the URL rewriting.
                        content.loadDataWithBaseURL(null, "<html><body style = \"text-align:justify\"> "

                                + data.getText()
                                + "</body></html>"
                        , "text/html", "utf-8", null);

                    }

                    // On a load error the web body is hidden and the layout's error text is shown
                    // instead.
                    content.setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            Log.d(TAG, url);
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            content.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            super.onReceivedError(view, errorCode, description, failingUrl);
                        }
                    });


                    // Shows the first 11 characters of the creation time; a value shorter than
                    // that makes substring throw.
                    date.setText(data.getCreatedAt().substring(0, 11));
                }

            }

            @Override
            public void onError(SkyRequestError error) {
                // On failure the error is only printed and its message shown as a toast; no layout
                // is inflated, so the screen stays empty.
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }

        }, this, id);
    }

    /**
     * Divides the screen width by 30, scales it by 100 and truncates to an int: a 1080-pixel width
     * gives 36.0, then 3600.
     */
    private int getScale(){
        Double val = new Double(SkytelApplication.getScreenWidth(this))/new Double(30);
        val = val * 100d;
        return val.intValue();
    }

    /**
     * Collects every substring of the text that matches the link pattern, in order of appearance,
     * with duplicates kept. Empty text yields an empty list, and null text makes the matcher
     * throw.
     */
    private ArrayList pullLinks(String text) {
        ArrayList links = new ArrayList();
        String regex = "\\(?\\b(http://|https://(?=youtube[.]com)|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")"))
            {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        return links;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setNewsDetailContent() {
        // Replaces the whole content view, so the views found below belong to the text layout
        // only.
        setContentView(R.layout.activity_news_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar_news_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        toolbarTitle = (Regular) findViewById(R.id.news_detail_toolbar_title);
        headerContainer = (FrameLayout) findViewById(R.id.header_container);

        newsImage = (ImageView) findViewById(R.id.news_detail_image);

        // Gives the header the full-width 16:9 size computed in onCreate.
        headerContainer.setLayoutParams(imgParam);

        title = (Regular) findViewById(R.id.news_detail_title);
        date = (Regular) findViewById(R.id.news_detail_date);
        content = (WebView) findViewById(R.id.web_detail);


        errorText = (Regular) findViewById(R.id.news_detail_error);
        // settings holds the content view's WebSettings, and JavaScript is enabled here for both
        // branches of onSuccess.
        settings = content.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);

        // The English title is set only when the app is in English; otherwise the layout's own
        // text stays.
        if (SkytelApplication.isEn){
            toolbarTitle.setText(getResources().getString(R.string.en_detail));
        }
        // clickListener reacts only to the video button, so taps on this image do nothing.
        newsImage.setOnClickListener(clickListener);

        setFooter();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setNewsVideoContent(String youtubeLink, String elTitle, String createdAt, String intro) {
        // Inflates the video layout instead of the text one, so the text layout's fields stay
        // null.
        setContentView(R.layout.activity_news_detail_video);

        toolbar = (Toolbar) findViewById(R.id.toolbar_news_detail_video);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0f);

        toolbarTitle = (Regular) findViewById(R.id.news_detail_video_toolbar_title);
        videoDate = (Regular) findViewById(R.id.news_detail_video_date);
        videoIntro = (Regular) findViewById(R.id.news_detail_video_intro);
        videoTitle = (Regular) findViewById(R.id.news_detail_video_title);
        videoContainer = (FrameLayout) findViewById(R.id.video_view_container);
        videoView = (WebView) findViewById(R.id.news_detail_video_web);
        progressBar = findViewById(R.id.video_progress_bar);
        // The progress bar stays visible until the page finishes or fails to load.
        progressBar.setVisibility(View.VISIBLE);

        videoContainer.setLayoutParams(videoParam);

        videoView.getSettings().setJavaScriptEnabled(true);

        videoView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        btnPlay = (FrameLayout) findViewById(R.id.btn_news_detail_show_youtube);


        videoView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }

            // Returning true cancels every navigation the page starts by itself, which keeps the
            // view on the loaded link; the first loadUrl call does not pass through here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG,"url");
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                Log.d(TAG,"key event");
                return super.shouldOverrideKeyEvent(view, event);
            }

            // On a load error the video view is hidden but keeps its space, and a toast reports
            // the failure.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                videoView.setVisibility(View.INVISIBLE);

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.news_detail_error), Toast.LENGTH_SHORT).show();
            }


        });

        videoTitle.setText(elTitle);

        if( !youtubeLink.startsWith("http") || !youtubeLink.startsWith("https") )
            youtubeLink = "https://" + youtubeLink;

        videoView.loadUrl(youtubeLink);
        // As on the text branch, createdAt must have at least 11 characters.
        videoDate.setText(createdAt.substring(0, 11));
        // The intro is parsed as HTML, so its tags render as styled text rather than showing
        // literally.
        videoIntro.setText(Html.fromHtml(intro));

        if (SkytelApplication.isEn){
            toolbarTitle.setText(getResources().getString(R.string.en_detail));
        }
        // The final link is stored on the button so clickListener can open it outside the app with
        // ACTION_VIEW.
        btnPlay.setTag(youtubeLink);
        btnPlay.setOnClickListener(clickListener);

        setFooter();
    }

    /**
     * Shared by the image and the play button. Only a view with the play button's id and a
     * non-null tag starts an intent, and that intent's data is the tag as text.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_news_detail_show_youtube && view.getTag() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(view.getTag()))));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    };

    /**
     * Finds the footer views in whichever layout was just inflated, so it must run after
     * setContentView; each of the four containers reports to this activity's onClick.
     */
    private void setFooter(){
        startContainer = (FrameLayout) findViewById(R.id.footer_start_container);
        onlineBranchesContainer = (FrameLayout) findViewById(R.id.footer_online_branch_container);
        paymentContainer = (FrameLayout) findViewById(R.id.footer_payment_container);
        userContainer = (FrameLayout) findViewById(R.id.footer_user_container);
        startIcon = (ImageView) findViewById(R.id.home_icon_start);
        shopIcon = (ImageView) findViewById(R.id.home_icon_shop);
        paymentIcon = (ImageView) findViewById(R.id.home_icon_payment);
        userIcon = (ImageView) findViewById(R.id.home_icon_user);
        startTitle = (AutofitTextView) findViewById(R.id.home_title_start);
        shopTitle = (AutofitTextView) findViewById(R.id.home_title_shop);
        paymentTitle = (AutofitTextView) findViewById(R.id.home_title_payment);
        userTitle = (AutofitTextView) findViewById(R.id.home_title_user);

        // English labels replace the layout text only when the app is in English.
        if (SkytelApplication.isEn) {
            startTitle.setText(getResources().getString(R.string.en_footer_start));
            shopTitle.setText(getResources().getString(R.string.en_footer_online_branch));
            paymentTitle.setText(getResources().getString(R.string.en_footer_payment));
            userTitle.setText(getResources().getString(R.string.en_footer_usage));
        }
        startContainer.setOnClickListener(this);
        onlineBranchesContainer.setOnClickListener(this);
        paymentContainer.setOnClickListener(this);
        userContainer.setOnClickListener(this);
    }
}
