/*
 * Collects a subscriber's registration details and two photos of an identity card, then posts them
 * all in one multipart request. On creation the screen reads an optional phone number from the
 * launching intent, fills two letter spinners from a resource array and requests a promotion list
 * for a third spinner. Each photo button checks camera permission and launches CameraActivity with
 * a fresh image file. onActivityResult compresses, crops and rewrites the returned photo on an io
 * thread, then on the main thread copies it into the media store and records its path as frontPath
 * or backPath. The register button checks the fields in a fixed order and starts Upload only when
 * both paths are set; Upload sends the request off the main thread and acts on the error_code in
 * the JSON reply.
 */
package mn.skytel.selfcare.activity.navmenu.userregister;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.camera.CameraActivity;
import mn.skytel.selfcare.camera.util.BitmapUtils;
import mn.skytel.selfcare.camera.util.CommonUtils;
import mn.skytel.selfcare.camera.util.FrescoUtils;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegister extends AppCompatActivity {

    /**
     * Request codes used only by takePicture's system camera intent; onActivityResult acts only on
     * 200 and 100, the codes the two photo buttons use.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_REQUEST1 = 1889;

    private Toolbar toolbar;
    private EditText phoneNumber, registrNumber;
    private EditText firstname,lastname,address,otherPhone,email,socialAccount;
    private SimpleDraweeView frontImg,backImg;
    private FrameLayout btnFrontPic,btnBackPic,btnRegister;
    /**
     * spinner holds the promotions filled by getPromo; firstLetter and secondLetter share one
     * adapter over letters, and their picks are prefixed to the typed register number.
     */
    private Spinner spinner, firstLetter, secondLetter;
    private View progressBar;
    private String[] letters;

    /**
     * Promotion list with a prompt entry at index 0, so a spinner position minus one is the
     * promotion's index in the server result.
     */
    private List<String> newList = new ArrayList<>();

    private Vibrator vibrator;
    private Bitmap thumbnail,thumbnail1;
    private String pNumber;

    /**
     * tempUri and tempUri1 hold the media store entries for the front and back photos; file holds
     * the entry takePicture creates for the camera output.
     */
    private Uri tempUri,tempUri1, file;

    private static final String IMAGE_ALBUM = "mFile";
    /**
     * Image file shared by both photo buttons and onActivityResult; each button replaces it before
     * launching the camera, and each processed result overwrites it again.
     */
    File mFile;

    boolean mHasSelectedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        if (getIntent().getExtras() != null) {
            // pNumber stays null when the intent has no extras, and it is passed to getPromo
            // either way.
            pNumber = getIntent().getExtras().getString("number");
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so the order of these calls
        // matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setElevation(0);

        phoneNumber = findViewById(R.id.et_number);
        firstname = findViewById(R.id.et_name);
        lastname = findViewById(R.id.et_lastname);
        registrNumber = findViewById(R.id.et_registr);
        address = findViewById(R.id.et_address);
        otherPhone = findViewById(R.id.et_other_number);
        email = findViewById(R.id.et_email);
        socialAccount = findViewById(R.id.et_social);
        btnFrontPic = findViewById(R.id.btn_frontpic);
        btnBackPic = findViewById(R.id.btn_backpic);
        btnRegister = findViewById(R.id.btn_register);
        frontImg = findViewById(R.id.front);
        backImg = findViewById(R.id.back);
        spinner = findViewById(R.id.spinner);
        progressBar = findViewById(R.id.progress_bar);
        firstLetter = findViewById(R.id.firstLetter);
        secondLetter = findViewById(R.id.secondLetter);
        letters = getResources().getStringArray(R.array.letters);

        // One adapter backs both letter spinners, so they always offer the same letters.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,letters);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        firstLetter.setAdapter(adapter);
        secondLetter.setAdapter(adapter);

        // getPromo uses progressBar and spinner, so it must run after the findViewById calls
        // above.
        getPromo(pNumber);
        vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);

        // Camera and storage are requested with code 0, which onRequestPermissionsResult does not
        // match; only the contacts request below uses 123.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);

        int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 123;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                MY_PERMISSIONS_REQUEST_READ_CONTACTS);

        btnFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TedPermission checks CAMERA and runs onPermissionGranted only when it is held;
                // on denial nothing changes on screen.
                TedPermission.with(SkytelApplication.instance)
                        .setRationaleMessage(" ")
                        .setDeniedMessage(" ")
                        .setRationaleConfirmText(" ")
                        .setDeniedCloseButtonText(" ")
                        .setGotoSettingButtonText(" ")
                        .setPermissionListener(new PermissionListener() {
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }

                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(UserRegister.this, CameraActivity.class);
                                // A new image file is created for each launch; its path goes to
                                // CameraActivity as the "file" extra, and onActivityResult reads
                                // the same key back.
                                mFile = CommonUtils.createImageFile(IMAGE_ALBUM);

                                // parameters
                                intent.putExtra("file", mFile.toString());
                                // Hint text shown by the camera screen, asking for the front side
                                // of the identity card.
                                intent.putExtra("hint", "Иргэний үнэмлэхний урд талын зураг");
                                intent.putExtra("hideBounds", false);

                                // 8294400 equals 3840 × 2160 and is passed to CameraActivity as
                                // maxPicturePixels.
                                intent.putExtra("maxPicturePixels", 8294400);
                                // Request code 200 marks the front side when the result comes
                                // back.
                                startActivityForResult(intent, 200);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                return;
                            }
                        })
                        .setPermissions(Manifest.permission.CAMERA)
                        .check();
            }
        });

        btnBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TedPermission.with(SkytelApplication.instance)
                        .setRationaleMessage(" ")
                        .setDeniedMessage(" ")
                        .setRationaleConfirmText(" ")
                        .setDeniedCloseButtonText(" ")
                        .setGotoSettingButtonText(" ")
                        .setPermissionListener(new PermissionListener() {
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }

                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(UserRegister.this, CameraActivity.class);
                                mFile = CommonUtils.createImageFile(IMAGE_ALBUM);

                                // parameters
                                intent.putExtra("file", mFile.toString());
                                // Hint text asking for the back side of the identity card.
                                intent.putExtra("hint", "Иргэний үнэмлэхний ард талын зураг");
                                intent.putExtra("hideBounds", false);

                                intent.putExtra("maxPicturePixels", 8294400);
                                // Request code 100 marks the back side when the result comes back.
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                return;
                            }
                        })
                        .setPermissions(Manifest.permission.CAMERA)
                        .check();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the combined register value: the two letter picks followed by the typed
                // digits, the same string Upload sends.
                System.out.println("registeriin dugaar ===" + firstLetter.getSelectedItem().toString() + secondLetter.getSelectedItem().toString() + registrNumber.getText().toString());
                // Only a phone number of exactly 8 characters passes; any other length reaches the
                // final else and its message.
                if (phoneNumber.getText().toString().length() != 0 && phoneNumber.getText().toString().length() == 8){
                    // Fields are checked in a fixed order and only the first failure is shown;
                    // with an empty last name and no photos, only the last-name message appears.
                    if (firstname.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та нэрээ оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (lastname.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та овгоо оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (registrNumber.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та регистрийн дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                    }  else if (address.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та гэрийн хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (otherPhone.getText().toString().length() == 0 || otherPhone.getText().toString().length() != 8) {
                        Toast.makeText(UserRegister.this, "Та холбоо барих дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (email.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та и-мэйл хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (socialAccount.getText().toString().length() == 0) {
                        Toast.makeText(UserRegister.this, "Та сошиал хаягаа оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (spinner.getSelectedItemPosition() <= 0) {
                        Toast.makeText(UserRegister.this, "Та урамшууллаа сонгоно уу.", Toast.LENGTH_SHORT).show();
                    } else if (frontPath == null) {
                        Toast.makeText(UserRegister.this, "Та иргэний үнэмлэхнийхээ урд талын зургийг оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else if (backPath == null) {
                        Toast.makeText(UserRegister.this, "Та иргэний үнэмлэхнийхээ ард талын зургийг оруулна уу.", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("String.valueOf(spinner.getSelectedItemPosition()) === " + String.valueOf(spinner.getSelectedItemPosition() - 1));
                        System.out.println("spinner.getSelectedItem().toString() === " + spinner.getSelectedItem().toString());
                        String filePath = frontPath;
                        String filePath1 = backPath;
                        // Only the two paths are passed in; Upload reads every other field
                        // straight from the views.
                        new Upload(UserRegister.this, filePath, filePath1).execute();
                    }
                } else {
                    Toast.makeText(UserRegister.this, "Та утасны дугаараа оруулна уу.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the contacts request (code 123) is matched, and whatever the grant result the
        // method returns without further action.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    /**
     * Shows the progress bar and asks SkyRequest for the promotion names for the given number; the
     * callbacks hide the bar and either fill the spinner or show the error text.
     */
    private void getPromo(String number) {
        progressBar.setVisibility(View.VISIBLE);
        SkyRequest.getPromoRegister(new SkyRequest.SkyRequestEvent<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                progressBar.setVisibility(View.GONE);
                System.out.println("result = user === " + result);
                // The prompt goes at index 0 and each result at i+1, which keeps the server order;
                // results [A, B] give [prompt, A, B]. newList starts empty and getPromo runs once
                // from onCreate.
                newList.add(0, "Урамшуулал сонгох");

                for (int i = 0; i < result.size(); i++){
                    newList.add(i+1, result.get(i));
                }

                // The adapter is built on the application context rather than the activity.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, newList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progressBar.setVisibility(View.GONE);
                // On error the spinner gets no adapter, so registration stops at the promotion
                // check.
                Toast.makeText(UserRegister.this, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, this, number);
    }

    /**
     * Inserts an empty media store entry and asks the system camera to write into it; front 1 or 2
     * picks the request code, and any other value starts nothing.
     */
    public void takePicture(int front) {
        //create parameters for the new media entry
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION,"From your Camera");
        //file is kept as an activity attribute for later usage
        file = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //create new Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
        if (front == 1) {
            startActivityForResult(intent, CAMERA_REQUEST);
        } else if (front == 2) {
            startActivityForResult(intent, CAMERA_REQUEST1);
        }
    }
    /**
     * Media store file paths of the processed photos; each stays null until its photo is
     * processed, which the register validation tests.
     */
    private String frontPath = null;
    private String backPath = null;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requies" + data);
        // RESULT_OK is -1; a result code of 200 is accepted as success too.
        if (resultCode == RESULT_OK || resultCode == 200) {
            if (requestCode == 200) {
                // The returned file goes through BitmapUtils.compressToResolution with 2073600
                // (1920 × 1080), crop and writeBitmapToFile on an io thread; the subscriber runs
                // on the main thread because it touches views.
                Observable.just(mFile = new File(data.getStringExtra("file")))
                        .map(file -> BitmapUtils.compressToResolution(file, 2073600L))
                        .map(BitmapUtils::crop)
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, IMAGE_ALBUM))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mFile ->  {
                            // The lambda parameter shadows the field, so the field is set
                            // explicitly to the processed file.
                            UserRegister.this.mFile = mFile;
                            final Uri imageUri = Uri.parse("file://" + mFile.toString());
                            Bitmap bm = BitmapFactory.decodeFile(mFile.getPath());

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // insertImage copies the bitmap into the media store and returns a
                            // content URI string; getRealPathFromURI turns that into the file path
                            // later uploaded.
                            tempUri = Uri.parse(MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), bm, "Title", null));
                            frontPath = getRealPathFromURI(getApplicationContext(),tempUri);
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            // Evicts any cached image at this file URI so Fresco shows the new
                            // photo instead of an older image at the same path.
                            imagePipeline.evictFromMemoryCache(imageUri);
                            imagePipeline.evictFromDiskCache(imageUri);
                            // The preview is decoded at 240 × 164 into the front image view.
                            FrescoUtils.load("file://" + mFile.toString())
                                    .resize(240, 164)
                                    .into(frontImg);
                            // mHasSelectedOnce is set after either photo is processed.
                            mHasSelectedOnce = true;
                        });
            } else if (requestCode == 100) {
                // Same pipeline as the front side, but the result goes to tempUri1, backPath and
                // backImg.
                Observable.just(mFile = new File(data.getStringExtra("file")))
                        .map(file -> BitmapUtils.compressToResolution(file, 2073600L))
                        .map(BitmapUtils::crop)
                        .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, IMAGE_ALBUM))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mFile ->  {
                            UserRegister.this.mFile = mFile;
                            final Uri imageUri = Uri.parse("file://" + mFile.toString());
                            Bitmap bm = BitmapFactory.decodeFile(mFile.getPath());

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            tempUri1 = Uri.parse(MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), bm, "Title", null));
                            backPath = getRealPathFromURI(getApplicationContext(),tempUri1);
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            imagePipeline.evictFromMemoryCache(imageUri);
                            imagePipeline.evictFromDiskCache(imageUri);

                            FrescoUtils.load("file://" + mFile.toString())
                                    .resize(240, 164)
                                    .into(backImg);
                            mHasSelectedOnce = true;
                        });
            }
        }
    }

    /**
     * Scales so the longer side becomes maxSize and keeps the aspect ratio; 4000 × 3000 with
     * maxSize 1000 gives ratio 1.333, width 1000 and height 750. A square image takes the else
     * branch and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float)height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen with a fade and then falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Applies the same fade as the toolbar back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Compresses the bitmap to JPEG in memory, inserts it into the media store and returns the
     * content URI of the new entry.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the DATA column for the row behind contentUri, reads its first row as a file path
     * and closes the cursor before returning.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri,  projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;

    }


    /**
     * Sends the form and both photos as one multipart POST on a background thread, then handles
     * the JSON reply on the main thread.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        private ProgressDialog pd;
        HttpEntity resEntity;
        DataOutputStream dos = null;
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        int serverResponseCode = 0;
        String boundary = "*****";
        int maxBufferSize = 1024 * 1024;

        private String front;
        private String back;
        private Context c;
        /**
         * front and back are the file paths taken from frontPath and backPath; c is used for the
         * success toast.
         */
        public Upload(Context c, String front, String back) {
            this.c = c;
            this.front = front;
            this.back = back;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progress bar stays visible until onPostExecute hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            System.out.println("result json parse = " + result);
            // A failed request yields no response body
            if (result == null) {
                Toast.makeText(UserRegister.this, "Алдаа гарлаа. Дахин оролдоно уу.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                System.out.println("jsonObject register === " +jsonObject);

                // getString throws JSONException if either key is missing; the catch below only
                // prints it, so the screen stays as it is.
                String errorCode = jsonObject.getString("error_code");
                String message = jsonObject.getString("message");
                System.out.println("mess" + message);

                // error_code "1000" counts as success: the message is shown, MainActivity is
                // started and this screen is finished. Any other code shows the message and keeps
                // the form for another try.
                if (errorCode.equals("1000")){
                    Toast.makeText(c, message, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(UserRegister.this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The endpoint is the base string resource followed by the registration path resource.
            String baseUrl = getResources().getString(R.string.base);
            String suffUrl = getResources().getString(R.string.url_user_register);
            String url = baseUrl+suffUrl;
            String sourceFileUri1 = front;
            String sourceFileUri2 = back;

            File sourceFile = new File(sourceFileUri1);
            File sourceFile1 = new File(sourceFileUri2);

            // UTF-8 is applied to the name, address, register, social and promotion-name parts;
            // phone, email, contact and gift use StringBody's default charset.
            Charset chars = Charset.forName("UTF-8");
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                FileBody fileBody = new FileBody(sourceFile);
                FileBody fileBody1 = new FileBody(sourceFile1);

                StringBody firstname1 = new StringBody(firstname.getText().toString(), chars);
                StringBody lastname1 = new StringBody(lastname.getText().toString(), chars);
                StringBody address1 = new StringBody(address.getText().toString(), chars);
                // The register part joins both letter picks and the typed number, so letters A and
                // B with 12345678 send "AB12345678".
                StringBody registr = new StringBody(firstLetter.getSelectedItem().toString() + secondLetter.getSelectedItem().toString() + registrNumber.getText().toString(), chars);
                StringBody social = new StringBody(socialAccount.getText().toString(), chars);
                // gift_desc sends the chosen promotion's text, while gift below sends its index.
                StringBody gift_desc = new StringBody(spinner.getSelectedItem().toString(), chars);

                MultipartEntity reqEntity = new MultipartEntity();
                reqEntity.addPart("phone", new StringBody(phoneNumber.getText().toString()));
                reqEntity.addPart("lastname", lastname1);
                reqEntity.addPart("firstname", firstname1);
                reqEntity.addPart("email", new StringBody(email.getText().toString()));
                reqEntity.addPart("address", address1);
                reqEntity.addPart("contact", new StringBody(otherPhone.getText().toString()));
                reqEntity.addPart("register", registr);
                reqEntity.addPart("social", social);
                // The gift index is the spinner position minus one, undoing the prompt offset;
                // position 2 sends "1".
                reqEntity.addPart("gift", new StringBody(String.valueOf(spinner.getSelectedItemPosition() - 1)));
                reqEntity.addPart("gift_desc", gift_desc);
                reqEntity.addPart("image", fileBody);
                reqEntity.addPart("image2", fileBody1);

                httpPost.setEntity(reqEntity);
                System.out.println("post ===" + httpPost);
                System.out.println("reqEntity ===" + reqEntity);
                // execute blocks this background thread until the reply arrives, and the whole
                // body is then read as one string.
                HttpResponse response = httpClient.execute(httpPost);

                resEntity = response.getEntity();

                String entityContentAsString = EntityUtils.toString(resEntity);

                System.out.println("entityContentAsString ===" + entityContentAsString);
                return entityContentAsString;
            } catch (Exception e) {
                // Any failure is reported as a null result
                return null;
            }
        }
    }

}
