/*
 * Shows two collapsible lists of VOD usage: current items in listView and invoiced items in
 * listview1. After a check request for the logged-in session succeeds, it starts both list
 * requests at once. A phone-session user is identified by the contract number from the check
 * response, an empty token and user type "2". A contract-session user is identified by the
 * session's contract and token and user type "1". Both requests share one progress bar. Error code
 * 1007 puts the server message into that list's empty text, and any other error becomes a toast.
 * The thisMonth and lastMonth headers work as an accordion: opening one list closes the other.
 */
package mn.skytel.selfcare.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.JustSee;
import mn.skytel.selfcare.model.KhamtdaaCurrentVod;
import mn.skytel.selfcare.model.KhamtdaaInvoiceVod;
import mn.skytel.selfcare.network.SkyRequest;
import mn.skytel.selfcare.network.SkyRequestError;

public class KhamtdaaUsage extends Fragment {
    private TextView amount;
    /**
     * The adapters' getView assigns name, begindate and amount for each row they bind, so these
     * fields only point at the row bound most recently.
     */
    private TextView name, begindate, empty, empty1;
    /**
     * Filled from the check response on the phone-session path; the contract-session path reads
     * the contract from the session instead.
     */
    private String contract;
    private Button button1;
    /**
     * Each holds 1007 once its list request reports that code and stays 0 otherwise; only empty_1
     * is read, by the lastMonth header.
     */
    private int empty_,empty_1;
    private View progress_bar;
    private LinearLayout thisMonth, lastMonth, linear, linear1;
    private ImageView arrow, arrow1;
    private ListView listView, listview1;
    private TextView currenttime;
    private KhamtdaaAdapter adapter;
    private InvoiceVodAdapter invoiceVodAdapter;

    private OnFragmentInteractionListener mListener;

    public KhamtdaaUsage() {
        // Required empty public constructor
    }

    public static KhamtdaaUsage newInstance(String param1, String param2) {
        KhamtdaaUsage fragment = new KhamtdaaUsage();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_khamtdaa_usage, container, false);
        listView = view.findViewById(R.id.listview);
        progress_bar = view.findViewById(R.id.progress_bar);
        linear1 = view.findViewById(R.id.linear1);
        linear = view.findViewById(R.id.linear);
        button1 = view.findViewById(R.id.button1);
        listview1 = view.findViewById(R.id.listview1);
        empty = view.findViewById(R.id.empty);
        empty1 = view.findViewById(R.id.empty1);
        arrow = view.findViewById(R.id.arrow);
        arrow1 = view.findViewById(R.id.arrow1);
        thisMonth = view.findViewById(R.id.thisMonth);
        lastMonth = view.findViewById(R.id.lastMonth);
        if (SkytelApplication.getUserSession().isLoggedIn()) {
            getSeeP(SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        } else if (SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()) {
            getSeeC(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());

        }

        // Tapping this header closes the invoice list and resets its arrow, then toggles the
        // current list.
        thisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listview1.setVisibility(View.GONE);
                arrow1.setImageResource(R.mipmap.ic_down_arrow_gray);
                // A list at GONE becomes VISIBLE and its arrow points up; a list in any other
                // state becomes GONE and its arrow points down.
                listView.setVisibility(listView.getVisibility()== View.GONE ? View.VISIBLE : View.GONE);
                arrow.setImageResource(listView.getVisibility()== View.GONE ? R.mipmap.ic_down_arrow_gray : R.mipmap.ic_up_arrow_gray);
            }
        });
        lastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setVisibility(View.GONE);
                arrow.setImageResource(R.mipmap.ic_down_arrow_gray);
                listview1.setVisibility(listview1.getVisibility()== View.GONE ? View.VISIBLE : View.GONE);
                arrow1.setImageResource(listview1.getVisibility()== View.GONE ? R.mipmap.ic_down_arrow_gray : R.mipmap.ic_up_arrow_gray);
                // After the toggle, a 1007 result from the invoice request forces the list hidden
                // again, so tapping the header does not reveal an empty list and the empty1
                // message stays in view.
                if(empty_1==1007) {
                    listview1.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }
    private void getSeeC(String contract) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeC(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee justSee) {
                // The fallback panel is hidden and the main content shown before the list requests
                // start.
                linear1.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);

                // Both list requests start without waiting for each other, and whichever returns
                // first hides the shared progress bar.
                getCurrentVod(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                        SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(),"1");
                getKhamtdaaInvoiceVod(SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract(),
                        SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken(),"1");
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });

            }
        }, getActivity(), contract);
    }

    private void getSeeP(String phoneNo) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getSeeP(new SkyRequest.SkyRequestEvent<JustSee>() {
            @Override
            public void onSuccess(JustSee justSee) {
                progress_bar.setVisibility(View.GONE);
                // The phone-session path needs a contract number for the list requests, so it
                // takes it from the check response and keeps it in the field.
                contract = justSee.getContractNo();
                linear.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // Sends an empty token with user type "2", unlike the contract path, which sends
                // the session token with type "1".
                getCurrentVod(contract,"","2");
                getKhamtdaaInvoiceVod(contract,"","2");

            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                linear1.setVisibility(View.VISIBLE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });


            }
        }, getActivity(), phoneNo);
    }

    private void getCurrentVod(String contract,String token,String usertype) {
        // Shown again here because the check callback has already hidden it.
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhamtdaaCurrentVod(new SkyRequest.SkyRequestEvent<List<KhamtdaaCurrentVod>>() {
            @Override
            public void onSuccess(List<KhamtdaaCurrentVod> khamtdaaCurrentVods) {
                progress_bar.setVisibility(View.GONE);
                // If the fragment has detached, no adapter is built; only the progress bar was
                // touched before this check.
                if (getContext() == null) return;
                System.out.println("result current vod = ? " + khamtdaaCurrentVods);
                // The list opens as soon as its data arrives, so after both requests succeed both
                // lists can be open until a header is tapped.
                listView.setVisibility(View.VISIBLE);
                adapter = new KhamtdaaAdapter(getContext(), khamtdaaCurrentVods);
                listView.setAdapter(adapter);


            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // Code 1007 is treated as "no items": the code is recorded, the list is hidden and
                // the server's message is shown in place of the rows.
                if (error.getErrorCode() == 1007) {
                    empty_=error.getErrorCode();
                    listView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    empty.setText(error.getErrorMessage());
                } else {
                    // Any other error code gives a toast, and only while the fragment still has a
                    // context.
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, getContext(), contract,token,usertype);
    }

    private void getKhamtdaaInvoiceVod(String contract,String token,String usertype) {
        progress_bar.setVisibility(View.VISIBLE);
        SkyRequest.getKhamtdaaInvoiceVod(new SkyRequest.SkyRequestEvent<List<KhamtdaaInvoiceVod>>() {
            @Override
            public void onSuccess(List<KhamtdaaInvoiceVod> khamtdaaInvoiceVods) {
                progress_bar.setVisibility(View.GONE);
                if (getContext() == null) return;
                System.out.println("result invoice vod " + khamtdaaInvoiceVods);
                // The invoice list opens on arrival in the same way as the current list.
                listview1.setVisibility(View.VISIBLE);
                invoiceVodAdapter = new InvoiceVodAdapter(getContext(), khamtdaaInvoiceVods);
                listview1.setAdapter(invoiceVodAdapter);
            }

            @Override
            public void onError(SkyRequestError error) {
                progress_bar.setVisibility(View.GONE);
                // A 1007 recorded here is what later makes the lastMonth header keep this list
                // hidden.
                if (error.getErrorCode() == 1007) {
                    empty_1=error.getErrorCode();
                    listview1.setVisibility(View.GONE);
                    empty1.setVisibility(View.VISIBLE);
                    empty1.setText(error.getErrorMessage());
                    System.out.println("empty1 = " + empty1+error.getErrorMessage());
                } else {
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, getContext(), contract,token,usertype);
    }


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
     * Binds invoiced VOD items to rows of the same item layout the current list uses. Row ids are
     * positions. A recycled view is reused when there is one, and every text field is set again
     * for each row.
     */
    public class InvoiceVodAdapter extends BaseAdapter {

        private String TAG = this.getClass().getSimpleName();
        private List<KhamtdaaInvoiceVod> faqList;
        private LayoutInflater inf;

        private Context context;
        private View.OnClickListener clickListener;


        public InvoiceVodAdapter(Context context, List<KhamtdaaInvoiceVod> configData) {
            this.context = context;
            this.faqList = configData;

            // The inflater is fetched once from the context and reused for every row.
            inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return faqList.size();
        }

        @Override
        public Object getItem(int position) {
            return faqList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, so ids follow list order and are not tied to the
            // items.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when ListView supplies no recycled view.
            if (view == null) {
                view = inf.inflate(R.layout.khamtdaa_current_vod_item, parent, false);
            }
            name = view.findViewById(R.id.name);
            begindate = view.findViewById(R.id.begindate);
            amount = view.findViewById(R.id.amount);


            // A null field is set to an empty string instead of being skipped, so a recycled row
            // does not keep the previous row's text.
            if (faqList.get(position).getVodname() != null)
                name.setText(faqList.get(position).getVodname());
            else
                name.setText("");
            if (faqList.get(position).getBegintime() != null)
                begindate.setText(faqList.get(position).getBegintime());
            else
                begindate.setText("");
            // A null amount clears the amount text, an empty string shows as "0₮", and any
            // other value gets ₮ appended.
            if (faqList.get(position).getAmount() != null){
                if (faqList.get(position).getAmount().equals("")) {
                    amount.setText("0₮");
                }else
                    amount.setText(faqList.get(position).getAmount()+"₮");
            } else
                amount.setText("");

            // The row carries its item as its tag, so a click handler can get the item back with
            // getTag.
            view.setTag(faqList.get(position));
            view.setOnClickListener(clickListener);

            return view;
        }

    }

    /**
     * Binds current VOD items in the same way as the invoice adapter and uses the same row layout.
     * The name and begin time get the same null handling, but the amount does not.
     */
    public class KhamtdaaAdapter extends BaseAdapter {

        private String TAG = this.getClass().getSimpleName();
        private List<KhamtdaaCurrentVod> faqList;
        private LayoutInflater inf;

        private Context context;
        private View.OnClickListener clickListener;


        public KhamtdaaAdapter(Context context, List<KhamtdaaCurrentVod> configData) {
            this.context = context;
            this.faqList = configData;

            inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return faqList.size();
        }

        @Override
        public Object getItem(int position) {
            return faqList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inf.inflate(R.layout.khamtdaa_current_vod_item, parent, false);
            }
            name = view.findViewById(R.id.name);
            begindate = view.findViewById(R.id.begindate);
            amount = view.findViewById(R.id.amount);


            if (faqList.get(position).getVodname() != null)
                name.setText(faqList.get(position).getVodname());
            else
                name.setText("");
            if (faqList.get(position).getBegintime() != null)
                begindate.setText(faqList.get(position).getBegintime());
            else
                begindate.setText("");
            faqList.get(position).getAmount();
            // The amount string gets ₮ appended directly, with none of the checks the invoice
            // adapter makes.
            amount.setText(faqList.get(position).getAmount()+"₮");

            // As in the invoice adapter, the item is kept as the row's tag for click handling.
            view.setTag(faqList.get(position));
            view.setOnClickListener(clickListener);

            return view;
        }

    }
}
