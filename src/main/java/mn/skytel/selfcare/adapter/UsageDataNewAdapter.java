/*
 * Shows each data-usage record of a list as a non-clickable row of item_usage_data_new. For each
 * row, getView reads the record's quota and used amounts as whole kilobyte counts, scales them to
 * MB or GB for display, derives the remaining amount, and picks a label from the record's type and
 * name. The view fields and the current record are instance fields rewritten on every getView
 * call.
 */
package mn.skytel.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.UsageDataNew;

public class UsageDataNewAdapter extends BaseAdapter {
    private final String TAG = "UsageDataNewAdapter";
    private Context context;
    private List<UsageDataNew> usageDataNews;
    private LayoutInflater inf;
    private boolean isPrepaid;

    /**
     * Reassigned in each getView call, so these point at the views of the row bound most recently,
     * not at any fixed position.
     */
    private TextView name;
    private UsageDataNew usageDataNew;
    private TextView endDate;
    private TextView quota;
    private TextView usedData;

    public UsageDataNewAdapter(Context context, List<UsageDataNew> usageDataNews, boolean isPrepaid) {
        this.context = context;
        this.usageDataNews = usageDataNews;
        inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isPrepaid = isPrepaid;
    }

    @Override
    public int getCount() {
        return usageDataNews.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position means the list fires no item clicks for these rows
        // and shows no selection on them.
        return false;  // disable for click
    }

    @Override
    public Object getItem(int position) {
        return usageDataNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to a record while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused and only its texts are replaced below. A new row is inflated
        // without attaching it, because the list adds it to the parent itself.
        View currentView = view;
        if (currentView == null) {
            currentView = inf.inflate(R.layout.item_usage_data_new, parent, false);
        }

        usageDataNew = usageDataNews.get(position);
        name = (TextView) currentView.findViewById(R.id.name);
        endDate = (TextView) currentView.findViewById(R.id.endDate);
        quota = (TextView) currentView.findViewById(R.id.quota);
        usedData = (TextView) currentView.findViewById(R.id.usedData);

        // quota comes in KB: convert to MB, then to GB
        float quotaMb = Integer.parseInt(usageDataNew.getQuota()) / 1024;
        // Integer division by 1024 makes quotaMb a whole number. A quota of "2097152" KB gives
        // 2048 MB and quotaGb 2.0, and since 2048 > 1024 the text is "2.0GB". Exactly 1048576 KB
        // stays in MB as "1024.0MB". A non-numeric quota makes parseInt throw
        // NumberFormatException.
        float quotaGb = quotaMb / 1024;
        if (quotaMb > 1024) {
            quota.setText(quotaGb + "GB");
        } else {
            quota.setText(quotaMb + "MB");
        }

        // The type is tested for PROMO, PRIMARY, ADDON, SHORT and NORMAL in that order, and the
        // first substring found wins. Within SHORT and NORMAL the name is matched the same way.
        // Any record no rule matches shows its own name plus a colon. getType() must be non-null.
        if(usageDataNew.getType().contains("PROMO")) {
            name.setText("УРАМШУУЛЛЫН ДАТА:");
        } else if(usageDataNew.getType().contains("PRIMARY")) {
            name.setText("ДАГАЛДАХ ДАТА:");
        } else if(usageDataNew.getType().contains("ADDON")) {
            name.setText("НЭМЭЛТ ДАТА:");
        } else if(usageDataNew.getType().contains("SHORT")) {
            if(usageDataNew.getName().contains("Nemelt data")) {
                name.setText("НЭМЭЛТ ДАТА:");
            } else if(usageDataNew.getName().contains("24 tsag")) {
                name.setText("24 ЦАГИЙН ДАТА:");
            } else {
                name.setText(usageDataNew.getName() + ":");
            }
        } else if(usageDataNew.getType().contains("NORMAL")) {
            if(usageDataNew.getName().contains("APU bagts")) {
                name.setText("APU БАГЦ:");
            } else if(usageDataNew.getName().contains("Data bagtsyn")) {
                name.setText("ДАТА БАГЦ:");
            } else if(usageDataNew.getName().contains("Tsenegleltiin data")) {
                name.setText("ЦЭНЭГЛЭЛТИЙН ДАТА:");
            } else if(usageDataNew.getName().contains("Tseneglech card")) {
                name.setText("ЦЭНЭГЛЭГЧ КАРТ:");
            } else if(usageDataNew.getName().contains("Ajiltny data")) {
                name.setText("АЖИЛТНЫ ДАТА:");
            } else if(usageDataNew.getName().contains("DATA ZEEL")) {
                name.setText("ДАТА ЗЭЭЛ:");
            } else if(usageDataNew.getName().contains("Mongoldoo")) {
                name.setText("МОНГОЛДОО:");
            } else if(usageDataNew.getName().contains("Shuniin")) {
                name.setText("ШӨНИЙН ДАТА:");
            } else if(usageDataNew.getName().contains("Gaming hyazgaargui")) {
                name.setText("Gaming ХЯЗГААРГҮЙ:");
            } else if(usageDataNew.getName().contains("Music hyazgaargui")) {
                name.setText("Music ХЯЗГААРГҮЙ:");
            } else if(usageDataNew.getName().contains("Dagaldah")) {
                name.setText("ДАГАЛДАХ ДАТА:");
            } else if(usageDataNew.getName().contains("Shine hereglegch")) {
                name.setText("ШИНЭ ХЭРЭГЛЭГЧ:");
            } else if(usageDataNew.getName().contains("Uramshuulal")) {
                name.setText("УРАМШУУЛАЛ:");
            } else if(usageDataNew.getName().contains("Tulbur tulult")) {
                name.setText("ТӨЛБӨР ТӨЛӨЛТ:");
            } else if(usageDataNew.getName().contains("Lunar") || usageDataNew.getName().contains("tsagaan saryn")) {
                name.setText("ЦАГААН САР:");
            } else {
                name.setText(usageDataNew.getName() + ":");
            }
        } else {
            name.setText(usageDataNew.getName() + ":");
        }

        // Used data is converted like the quota. The remaining amount is quota minus used, kept in
        // both MB (remainMb) and GB (remainGb).
        float usedMb = Integer.parseInt(usageDataNew.getUsed()) / 1024;
        float usedGb = usedMb / 1024;
        // Each remainder is computed in its own unit from the already scaled values, so remainGb
        // matches remainMb / 1024 up to float rounding.
        float remainMb = quotaMb - usedMb;
        float remainGb = quotaGb - usedGb;
        // When the used amount is non-zero, each part switches to GB once its MB value exceeds
        // 1024 and is shown with two decimals. For example, quota 2097152 KB and used 1572864 KB
        // give usedMb 1536, usedGb 1.5 and remainMb 512, so the text reads 1.50GB used and
        // 512.00MB remaining. When used is zero, the raw used string is shown with the quota's
        // unit and the whole quota as the remainder.
        String used = Integer.parseInt(usageDataNew.getUsed()) != 0 ?
                usedMb > 1024 ? remainMb > 1024 ? "Зарцуулсан: " + String.format("%.2f", usedGb) + "GB\nҮлдэгдэл: " + String.format("%.2f", remainGb) + "GB" :
                        "Зарцуулсан: " + String.format("%.2f", usedGb) + "GB\nҮлдэгдэл: " + String.format("%.2f", remainMb) + "MB" :
                remainMb > 1024 ? "Зарцуулсан: " + String.format("%.2f", usedMb) + "MB\nҮлдэгдэл: " + String.format("%.2f", remainGb) + "GB" :
                        "Зарцуулсан: " + String.format("%.2f", usedMb) + "MB\nҮлдэгдэл: " + String.format("%.2f", remainMb) + "MB" :
                quotaMb > 1024 ? "Зарцуулсан: " + usageDataNew.getUsed() + "GB\nҮлдэгдэл: " + String.valueOf(quotaGb) + "GB" :
                        "Зарцуулсан: " + usageDataNew.getUsed() + "MB\nҮлдэгдэл: " + String.valueOf(quotaMb) + "MB";

        usedData.setText(used);
        endDate.setText(usageDataNew.getEndAt());

        return currentView;
    }
}
