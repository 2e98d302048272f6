/*
 * Displays a video in a titleless dialog whose width follows the same screen-minus-margins rule as
 * the app's other dialogs. onCreateView gives the VideoView a fixed remote path and starts it, and
 * the window is sized later in onStart. tokenExpired handles an expired session by showing a
 * toast, clearing the stored user info and opening the login screen.
 */
package mn.skytel.selfcare.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.usage.LoginActivity;

/**
 * DialogFragment class for showing video content
 * <p>
 * Starts playing the video as soon as the view is created
 */
public class VideoItemFragment extends DialogFragment {

    private final String TAG = getClass().getSimpleName();
    private static final String TAG_VIDEO = "video";

    private VideoView videoView;
    private String imgUrl = "";

    /**
     * Attaches an empty arguments bundle; the video path comes from onCreateView, not from the
     * arguments.
     */
    public static VideoItemFragment newInstance() {
        VideoItemFragment fragment = new VideoItemFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_video, container, false);

        videoView = (VideoView) view.findViewById(R.id.content_video);

        Uri uri = Uri.parse("https://www.youtube.com/watch?v=LCySGDkXFpI");

        // The VideoView is given a fixed path string and starts before the dialog window is shown.
        videoView.setVideoPath("https://www.youtube.com/watch?v=LCySGDkXFpI");

        videoView.start();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is the screen width minus twice the main dimension; height wraps the video view.
        getDialog().getWindow().setLayout((SkytelApplication.getScreenWidth(getActivity()) - (int) (getActivity().getResources().getDimension(R.dimen.main) * 2)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toast is wrapped in try because getResources throws once the fragment is detached. The
     * session is cleared before LoginActivity starts, so the login screen opens with no stored
     * user.
     */
    private void tokenExpired() {
        try {
            Toast.makeText(getActivity(), getResources().getString(R.string.token_expired), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "toast error");
        }
        SkytelApplication.getUserSession().clearUserInfo();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
