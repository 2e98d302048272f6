package mn.skytel.selfcare.activity.Airolo.Adapter;

import android.content.Context;

import java.util.List;

import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;

/**
 * Lists the regions of the eSIM shop (groups of countries sold as one package). A region is a
 * ModelCountry like a country, shown in the same row with its icon and name.
 */
public class RegionAdapter extends CountryAdapter {

    public RegionAdapter(Context context, List<ModelCountry> modelCountries) {
        super(context, modelCountries);
    }
}
