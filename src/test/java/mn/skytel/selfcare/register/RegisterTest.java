/*
 * Walks the SIM owner's registration through its three screens, number check, code confirmation
 * and the details form, against the test server, then reads back what the server stored. The
 * camera is played by hand: the test takes the intent for a result that UserRegister starts,
 * writes a single-colour JPEG to the file that intent names and returns it. The uploaded base64
 * images can then be decoded and checked for size and colour. NATIVE graphics mode is needed so
 * that Bitmap compression, decoding and getPixel work on real pixels.
 */
package mn.skytel.selfcare.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gun0912.tedpermission.TedPermissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Base64;

import mn.skytel.selfcare.AppTest;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.activity.MainActivity;
import mn.skytel.selfcare.activity.navmenu.userregister.CheckCode;
import mn.skytel.selfcare.activity.navmenu.userregister.CheckPhone;
import mn.skytel.selfcare.activity.navmenu.userregister.UserRegister;
import mn.skytel.selfcare.camera.CameraActivity;

/**
 * The SIM owner's registration from the drawer of the hub: number, code, details and the
 * two ID-card photos.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends AppTest {

    @Test
    public void registersTheOwnerWithBothPhotos() throws Exception {
        MainActivity main = startApp();
        ListView drawer = main.findViewById(R.id.main_nav_list);
        // Entry 3 of the drawer opens CheckPhone. The view is passed so that the list's click
        // listener gets a real row.
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
        CheckPhone checkPhone = next(main);

        ((EditText) checkPhone.findViewById(R.id.et_number)).setText(PREPAID);
        checkPhone.findViewById(R.id.btn_check).performClick();
        // CheckPhone finishes once the server has sent a code and CheckCode has been started, so
        // finishing marks that step as done.
        waitFor("the code to be sent", checkPhone::isFinishing);
        CheckCode checkCode = next(checkPhone);

        ((EditText) checkCode.findViewById(R.id.et_confirmation_code)).setText(server.lastCode(PREPAID));
        checkCode.findViewById(R.id.btn_send).performClick();
        waitFor("the code to be confirmed", checkCode::isFinishing);
        UserRegister register = next(checkCode);

        Spinner promos = register.findViewById(R.id.spinner);
        // The offers spinner is filled from the server asynchronously, so it must have an adapter
        // before a selection is made.
        waitFor("the offers", () -> promos.getAdapter() != null);
        type(register, R.id.et_number, PREPAID);
        type(register, R.id.et_name, "Бат");
        type(register, R.id.et_lastname, "Дорж");
        type(register, R.id.et_registr, "90010112");
        type(register, R.id.et_address, "Улаанбаатар, 1-р хороо");
        type(register, R.id.et_other_number, "88110001");
        type(register, R.id.et_email, "bat@mail.example");
        type(register, R.id.et_social, "bat.dorj");
        // Offer index 2 is the one whose description the server later stores as gift_desc.
        promos.setSelection(2);
        ((Spinner) register.findViewById(R.id.secondLetter)).setSelection(1);

        // With camera permission already granted, the photo buttons go straight to CameraActivity
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The front and back photos use request codes 200 and 100 and differ in colour, so each
        // stored image can be matched to its side.
        takePhoto(register, R.id.btn_frontpic, 200, Color.RED, R.id.front);
        takePhoto(register, R.id.btn_backpic, 100, Color.BLUE, R.id.back);

        register.findViewById(R.id.btn_register).performClick();
        // The form finishes after the server accepts it; only then is the stored record read.
        waitFor("the registration", register::isFinishing);
        JSONObject owner = server.state.getJSONObject("register").getJSONObject("owners").getJSONObject(PREPAID);
        assertEquals("Бат", owner.getString("firstname"));
        assertEquals("Дорж", owner.getString("lastname"));
        assertEquals("АБ90010112", owner.getString("register"));
        assertEquals("Улаанбаатар, 1-р хороо", owner.getString("address"));
        assertEquals("100 минут ярианы эрх", owner.getString("gift_desc"));
        assertCard(owner.getString("image"), Color.RED);
        assertCard(owner.getString("image2"), Color.BLUE);
        assertEquals("Таны бүртгэл амжилттай хийгдлээ", lastToast());
        // On success the form returns to the hub.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnotherOperatorsNumberAndAWrongCode() {
        CheckPhone checkPhone = start(CheckPhone.class);
        ((EditText) checkPhone.findViewById(R.id.et_number)).setText("88000000");
        checkPhone.findViewById(R.id.btn_check).performClick();
        waitFor("the refusal", () -> "Скайтелийн дугаар биш байна".equals(lastToast()));
        assertNull(shadowOf(checkPhone).getNextStartedActivity());

        ((EditText) checkPhone.findViewById(R.id.et_number)).setText(PREPAID);
        checkPhone.findViewById(R.id.btn_check).performClick();
        waitFor("the code to be sent", checkPhone::isFinishing);
        CheckCode checkCode = next(checkPhone);
        ((EditText) checkCode.findViewById(R.id.et_confirmation_code)).setText("0000");
        checkCode.findViewById(R.id.btn_send).performClick();
        waitFor("the refusal", () -> "The code does not match".equals(lastToast()));
        assertFalse(checkCode.isFinishing());
        assertNull(shadowOf(checkCode).getNextStartedActivity());
    }

    @Test
    public void takesNoPhotoWhenTheCameraIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is denied at the app level, so the permission library has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        UserRegister register = start(UserRegister.class, new Intent(app, UserRegister.class).putExtra("number", PREPAID));
        register.findViewById(R.id.btn_frontpic).performClick();

        // The platform asks the user, who refuses.
        Activity ask = Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The permission result is answered as a refusal from the user.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(ask.isFinishing());
        // This drains every intent started after the refusal and checks that none of them opens
        // the camera.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, CameraActivity.class), started.getComponent());
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps a photo button and answers for the camera, as the device would: the picture is written
     * to the file CameraActivity is given and that file is returned.
     */
    private static void takePhoto(UserRegister register, int button, int requestCode, int color, int preview) throws Exception {
        register.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Each side of the card has its own request code, so the result is routed to the right
        // preview.
        assertEquals(requestCode, camera.requestCode);
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        // The camera screen shows the hint that the form passes in, telling the user which side to
        // photograph.
        assertTrue(texts(screen).contains(camera.intent.getStringExtra("hint")));
        String file = camera.intent.getStringExtra("file");
        // The picture is a 1920 by 1080 landscape frame filled with one colour.
        Bitmap picture = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result goes back with the same file path, as CameraActivity would return it, and
        // reaches the form's onActivityResult.
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("file", file));
        SimpleDraweeView view = register.findViewById(preview);
        // The preview counts as shown once Fresco has set a controller on the view.
        waitFor("the photo to show", () -> view.getController() != null);
    }

    /** The photo the server keeps: the picture cropped to the ID card's proportions. */
    private static void assertCard(String base64, int color) {
        byte[] bytes = Base64.getDecoder().decode(base64);
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The height stays 1080 and the width is cut to the 85.6 by 54 card ratio: 1080 × 85.6 /
        // 54 = 1712, allowing 1 pixel for rounding.
        assertEquals(1080 * 85.6 / 54, photo.getWidth(), 1);
        assertEquals(1080, photo.getHeight());
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // JPEG is lossy, so the centre pixel only has to be within 16 of the source colour on the
        // red and blue channels.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }
}
