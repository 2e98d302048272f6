/*
 * Lists NavMenu entries as rows with an icon and a title, and makes the final row a language
 * switch. getView shows the toggle only on that row and sets its state from
 * SkytelApplication.isEn. A click on that row flips the toggle, saves the choice in shared
 * preferences and restarts the current activity so its screen is rebuilt in the new language. The
 * Context must be an AppCompatActivity, because the listener casts it to finish and restart it.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.NavMenu;
import mn.skytel.selfcare.util.text.Regular;
import mn.skytel.selfcare.util.widget.AutofitTextView;

public class NavMenuAdapter extends BaseAdapter {
    private final static String TAG = "NavMenuAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ImageView navIcon;
    private Regular navTitle;
    private AutofitTextView navTitleLanguage;
    private List<NavMenu> menuList;
    private ToggleButton btnLanguage;
    private View.OnClickListener clickListener;

    public NavMenuAdapter(Context context, ArrayList<NavMenu> menuList) {
        this.context = context;
        this.menuList = menuList;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnLanguage is read from the field, which holds the toggle found by the latest
                // getView call.
                btnLanguage.setChecked(!btnLanguage.isChecked());
                // The stored value is 1 when the toggle is checked and 2 when it is not, and isEn
                // is the opposite of checked. For example, a toggle that starts unchecked with
                // isEn true becomes checked on a click, which stores 1 and sets isEn to false.
                SkytelApplication.spEditor.putInt("Language", btnLanguage.isChecked() ? 1 : 2).apply();
                SkytelApplication.isEn = !btnLanguage.isChecked();

                ((AppCompatActivity) NavMenuAdapter.this.context).finish();
                ((AppCompatActivity) NavMenuAdapter.this.context).startActivity(((AppCompatActivity) NavMenuAdapter.this.context).getIntent());
                ((AppCompatActivity) NavMenuAdapter.this.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        };
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_nav_menu, parent, false);
        }

        navIcon = (ImageView) convertView.findViewById(R.id.nav_menu_icon);
        navIcon.setImageResource(menuList.get(position).getNavMenuIcon());

        navTitle = (Regular) convertView.findViewById(R.id.nav_menu_title);
        navTitle.setText(menuList.get(position).getNavMenuTitle());

        // The last row is the language row: its toggle shows the language and a click on the row
        // flips it
        boolean isLanguageRow = position == menuList.size() - 1;
        btnLanguage = (ToggleButton) convertView.findViewById(R.id.nav_menu_language);
        btnLanguage.setVisibility(isLanguageRow ? View.VISIBLE : View.GONE);
        // Checked means not English, which matches what the listener writes.
        btnLanguage.setChecked(!SkytelApplication.isEn);
        // Other rows get a null listener, so a reused view that was once the language row stops
        // reacting to clicks.
        convertView.setOnClickListener(isLanguageRow ? clickListener : null);
        // This runs after the listener is set, because setting a listener can mark a view
        // clickable. It leaves the non-language rows not clickable.
        convertView.setClickable(isLanguageRow);

        return convertView;
    }

}
