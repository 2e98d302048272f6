/*
 * Shows the group of numbers tied to the signed-in user's account and lets the group's admin
 * request adding or removing a member by an 8-character number. onCreateView picks the request
 * path from whichever session is logged in: getSeeP for a phone session, getSeeC for a contract
 * session. Each fetches the contract and admin number, stores the admin in a field and only then
 * starts the member-list request (getSeePhone or getSeeContract). That order matters because
 * KhamtdaaAdapter compares each row against the stored admin. Tapping a row fills the number box
 * and selects removal, and the send button routes to getAdd or getSub, which confirm before
 * calling the add or remove request.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.fragment.dialog.IfisntChecked;
import mn.skytel.selfcare.model.AddOrSub;
import mn.skytel.selfcare.model.JustSee;
import mn.skytel.selfcare.model.KhamtdaaInfoList;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;
import mn.skytel.selfcare.util.text.Regular;

/**
 * Holds view references that every network callback and the inner adapter write to, so all of them
 * run against the views inflated in onCreateView.
 */
public class KhamtdaaInfo extends Fragment {
    private RadioGroup members;
    private RadioButton add, sub;
    private TextView numberMember,numberType,member,admin_phone,contract;
    private EditText edittext;
    private Button button, button1;
    private ListView listview;
    private KhamtdaaAdapter adapter;
    private View progress_bar;
    private LinearLayout linear, linear1;
    /**
     * Admin number from the last successful getSeeP or getSeeC response; stays null until then, so
     * rows are only labelled against it once that response has arrived.
     */
    private String admin;

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach, so
     * onButtonPressed is a no-op otherwise.
     */
    private OnFragmentInteractionListener mListener;

    public KhamtdaaInfo() {
        // Required empty public constructor
    }

    public static KhamtdaaInfo newInstance(String param1, String param2) {
        KhamtdaaInfo fragment = new KhamtdaaInfo();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_khamtdaa_info, container, false);

        edittext = (EditText) view.findViewById(R.id.edittext);
        // The number box starts disabled and is enabled only by the radio-group listener once add
        // or sub is chosen.
        edittext.setEnabled(false);
        button = (Button) view.findViewById(R.id.button);
        add = (RadioButton) view.findViewById(R.id.add);
        sub = (RadioButton) view.findViewById(R.id.sub);
        listview = (ListView) view.findViewById(R.id.listview);
        members = (RadioGroup) view.findViewById(R.id.infoMember);
        admin_phone = (TextView) view.findViewById(R.id.adminNo);
        contract = (TextView) view.findViewById(R.id.contractNo);
        linear = (LinearLayout) view.findViewById(R.id.linear1);
        button1 = (Button) view.findViewById(R.id.button1);
        linear1 = (LinearLayout) view.findViewById(R.id.linear);
        progress_bar = view.findViewById(R.id.progress_bar);

        // The phone session is checked first, so if both sessions are logged in the phone path
        // wins; with neither logged in no request is made and the progress bar is never shown.
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getSeeP(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getSeeC(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());

        }

        // Both choices set the same button text and enable the number box; which action runs is
        // decided later in the button handler by reading add and sub directly.
        members.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.add:
                        button.setText(getResources().getString(R.string.sendKhamtdaa));
                        edittext.setEnabled(true);
                        break;
                    case R.id.sub:
                        button.setText(getResources().getString(R.string.sendKhamtdaa));
                        edittext.setEnabled(true);

                        break;
                }
            }
        });
        // Hides the soft keyboard on the Done action; returning false lets the default editor
        // handling still run.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.
                            hideSoftInputFromWindow(getActivity().getWindow().
                                    getDecorView().getWindowToken(), 0);

                }
                return false;
            }
        });
        // Checks add before sub; with neither selected it shows the IfisntChecked dialog as
        // non-cancelable, so the user must act on it before returning.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (add.isChecked()) {
                    getAdd();
                } else if (sub.isChecked()) {
                    getSub();
                } else if (!(add).isChecked() && !(sub).isChecked()) {
                    IfisntChecked ifisntChecked = IfisntChecked.newInstance();
                    ifisntChecked.setCancelable(false);
                    ifisntChecked.show(getActivity().getSupportFragmentManager(), "service_info");
                }
            }
        });

        return view;
    }

    /**
     * Only lengths 0 and 8 lead anywhere: empty shows a toast, exactly 8 opens a confirmation
     * dialog, and any other length (say 7) silently does nothing.
     */
    private void getAdd() {
        if (edittext.getText().length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.insertNumber), Toast.LENGTH_SHORT).show();
        } else if (edittext.getText().length() == 8) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Та энэ дугаарыг нэмэхдээ итгэлтэй байна уу.");
            dialog.setPositiveButton("Тийм", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Reads the box again at the moment of confirmation rather than capturing it,
                    // so the request uses whatever text is present when the positive button is
                    // pressed.
                    getAddApi(edittext.getText().toString());
                }
            });
            dialog.setNegativeButton("Үгүй", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }

    }

    /**
     * Same length rule as getAdd: 0 gives a toast, 8 opens the confirmation, any other length is
     * ignored.
     */
    private void getSub() {
        if (edittext.getText().length() == 0) {
            Toast.makeText(getActivity(), getResources().getString(R.string.insertNumber), Toast.LENGTH_SHORT).show();
        } else if (edittext.getText().length() == 8) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Та энэ дугаарыг хасахдаа итгэлтэй байна уу.");
            dialog.setPositiveButton("Тийм", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    getSubApi(edittext.getText().toString());
                }
            });
            dialog.setNegativeButton("Үгүй", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    /**
     * Loads the member list for a contract session; it is called only from getSeeC's success path,
     * after admin is set.
     */
    private void getSeeContract(String contract) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeContract(new SkyRequest.SkyRequestEvent<List<KhamtdaaInfoList>>() {
            @Override
            public void onSuccess(List<KhamtdaaInfoList> res) {
                progress_bar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);

                // The request is asynchronous, so by the time it returns the fragment may be
                // detached; getContext() is then null and the list is left untouched.
                if (getContext() == null) {
                    return;
                }
                // The cast requires the response list to be an ArrayList at runtime, otherwise a
                // ClassCastException is thrown here.
                adapter= new KhamtdaaAdapter(getContext(), (ArrayList<KhamtdaaInfoList>) res);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);

                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), err.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }, getContext(), contract);
    }

    /**
     * Phone-session twin of getSeeContract; the list view is made visible before the context
     * check, so it can show even when the adapter is skipped.
     */
    private void getSeePhone(String phone) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeePhone(new SkyRequest.SkyRequestEvent<List<KhamtdaaInfoList>>() {
            @Override
            public void onSuccess(List<KhamtdaaInfoList> res) {
                progress_bar.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                if (getContext() == null) {
                    return;
                }
                adapter= new KhamtdaaAdapter(getContext(), (ArrayList<KhamtdaaInfoList>) res);
                listview.setAdapter(adapter);
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);

                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), err.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getContext(),phone);
    }

    /**
     * Loads the contract header for a contract session; success reveals linear1, fills contract
     * and admin fields, then chains the list request.
     */
    private void getSeeC(String contract) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeC(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee res) {
                linear1.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                KhamtdaaInfo.this.contract.setText(res.getContractNo());
                admin_phone.setText(res.getAdminNo());
                admin = res.getAdminNo();
                // The list request uses the session's contract rather than res.getContractNo(), so
                // the header and list can come from different values if those differ.
                getSeeContract(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                // On failure the content block is hidden and the other layout is shown, with
                // button1 closing the hosting activity.
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            }
        }, getActivity(), contract);
    }

    /**
     * Loads the header for a phone session; the outcome decides whether the add or remove controls
     * stay visible.
     */
    private void getSeeP(String phone) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeP(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee justSee) {
                progress_bar.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                contract.setText(justSee.getContractNo());
                admin_phone.setText(justSee.getAdminNo());
                admin = justSee.getAdminNo();

                // Only the admin keeps the radio group, number box and send button; for example,
                // if the user's phone is one of the members and the admin is another number, those
                // three views are hidden but the list still loads.
                if (SkytelApplication.getUserSession().getUserInfo().getPhoneNo().equals(justSee.getAdminNo())) {
                    getSeePhone(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                } else {
                    members.setVisibility(View.GONE);
                    edittext.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    getSeePhone(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
                }
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);
                linear1.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            }
        }, getActivity(), phone);
    }

    private void getAddApi(String addedPhone) {
        progress_bar.setVisibility(View.VISIBLE);
        // Sends the entered number together with the phone-session number; the success toast
        // rebuilds its text from the box's current contents rather than from addedPhone.
        SkyRequest.getAddApi(new SkyRequest.SkyRequestEvent<AddOrSub>() {
            @Override
            public void onSuccess(AddOrSub s) {
                progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), edittext.getText().toString()+" дугаарт Гишүүн Нэмэх хүсэлтийг амжилттай илгээлээ", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), err.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getActivity(),addedPhone, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    /**
     * Mirror of getAddApi for removal, with the same detached-fragment guard on both callbacks.
     */
    private void getSubApi(String subPhone) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSubApi(new SkyRequest.SkyRequestEvent<AddOrSub>() {
            @Override
            public void onSuccess(AddOrSub s) {
                progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), edittext.getText().toString()+" дугаарыг амжилттай хаслаа", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SkyRequestError err) {
                progress_bar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), err.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        },getActivity(), subPhone, SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    }

    /**
     * Forwards a Uri to the host only while one is attached via onAttach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Inner (non-static) adapter, so it can read admin and write the fragment's edittext, sub and
     * row TextView fields directly.
     */
    public class KhamtdaaAdapter extends BaseAdapter {
        /**
         * Holds the adapter's own simple class name.
         */
        private String TAG = getClass().getSimpleName();
        private LayoutInflater inf;
        private Context context;
        private List<KhamtdaaInfoList> faqList;
        private Regular title;

        private View.OnClickListener clickListener;

        public KhamtdaaAdapter(Context context, ArrayList<KhamtdaaInfoList> faqList) {
            this.context = context;
            this.faqList =  faqList;
            inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One shared listener serves every row; the row's item is recovered from the view tag
            // set in getView.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KhamtdaaInfoList data = (KhamtdaaInfoList) view.getTag();
                    KhamtdaaInfo.this.edittext.setText(data.getNumber());
                    // Checking sub fires the radio-group listener, which enables the number box,
                    // so a tapped row is ready to send as a removal.
                    KhamtdaaInfo.this.sub.setChecked(true);
                }
            };


        }

        @Override
        public int getCount() {
            return faqList.size();
        }

        @Override
        public Object getItem(int i) {
            return faqList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row view when one is passed in and inflates only when none is given.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inf.inflate(R.layout.khamtdaa_item, viewGroup, false);
            }
            // These lookups overwrite the fragment's numberMember, numberType and member fields on
            // every call, so after a scroll they point at the most recently bound row.
            numberMember = (TextView) view.findViewById(R.id.numberMember);
            numberType = view.findViewById(R.id.status);
            member = view.findViewById(R.id.member);
            // The row is labelled admin when its number equals the stored admin; getNumber() must
            // be non-null here or equals throws.
            if (faqList.get(i).getNumber().equals(admin)){
                member.setText("Админ дугаар - ");
            } else {
                member.setText("Гишүүн дугаар - ");
            }
            numberMember.setText(faqList.get(i).getNumber());
            // Only the exact string "POSTPAID" gets the first label; any other value, including a
            // different case, gets the second.
            if (faqList.get(i).getPaytype().equals("POSTPAID")) {
                numberType.setText(" - Дараа төлбөрт");
            } else {
                numberType.setText(" - Урьдчилсан төлбөрт");
            }

            // The tag carries the item to the shared click listener; it is reset on every bind so
            // recycled views never keep a stale item.
            view.setTag(faqList.get(i));
            view.setOnClickListener(clickListener);
            return view;
        }
    }


}
