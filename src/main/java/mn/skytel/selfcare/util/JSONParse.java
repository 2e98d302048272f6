/*
 * Converts the org.json objects of the selfcare API replies into the app's model objects. There is
 * one public method per reply shape, grouped by feature: account, home and news, usage, packages,
 * shop and orders, media account, UP service, group, loans, promotions and eSIM. The class has no
 * fields, so its methods share no state and need no call order. Private helpers reuse nested
 * shapes: the product parser feeds basket and order items, and the usage-remain and call-summary
 * helpers feed the usage models. Keys that must be present are read with get* and throw
 * JSONException; the others fall back to 0, false, "" or null.
 */
package mn.skytel.selfcare.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetOpe;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetwork;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelOperators;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageObject;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageSims;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelSims;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PlayModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.PointModel;
import mn.skytel.selfcare.activity.Autumn2022.Lists.Top10Model;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPoint;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrize;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelPrizeList;
import mn.skytel.selfcare.activity.AutumnPromo23.Lists.ModelTop;
import mn.skytel.selfcare.activity.BrandShift.BSListModel;
import mn.skytel.selfcare.activity.Lunar23.ModelPrizesLunar;
import mn.skytel.selfcare.model.AddOrSub;
import mn.skytel.selfcare.model.AdditionalService;
import mn.skytel.selfcare.model.AppVersion;
import mn.skytel.selfcare.model.Attribute;
import mn.skytel.selfcare.model.BackToken;
import mn.skytel.selfcare.model.Bank;
import mn.skytel.selfcare.model.BasketItem;
import mn.skytel.selfcare.model.BasketResult;
import mn.skytel.selfcare.model.BillSkymediaList;
import mn.skytel.selfcare.model.BillSkymediaListPrevious;
import mn.skytel.selfcare.model.CallSummary;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.model.Contract;
import mn.skytel.selfcare.model.DataChainDetailInfo;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.model.DataPack;
import mn.skytel.selfcare.model.DataPkgForUser;
import mn.skytel.selfcare.model.DataPkgForUserGroup;
import mn.skytel.selfcare.model.DataPkgGroup;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.Discount;
import mn.skytel.selfcare.model.GuideList;
import mn.skytel.selfcare.model.Image;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
import mn.skytel.selfcare.model.InstantBill;
import mn.skytel.selfcare.model.InstantBillSummary;
import mn.skytel.selfcare.model.JustSee;
import mn.skytel.selfcare.model.KhamtdaaCurrentVod;
import mn.skytel.selfcare.model.KhamtdaaInfoList;
import mn.skytel.selfcare.model.KhamtdaaInvoiceVod;
import mn.skytel.selfcare.model.KhamtdaaPayTotal;
import mn.skytel.selfcare.model.LendQRResult;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.LoyaltyService;
import mn.skytel.selfcare.model.M10;
import mn.skytel.selfcare.model.MainProduct;
import mn.skytel.selfcare.model.NewQuotas;
import mn.skytel.selfcare.model.News;
import mn.skytel.selfcare.model.NewsDetail;
import mn.skytel.selfcare.model.NewsInformation;
import mn.skytel.selfcare.model.NewsResult;
import mn.skytel.selfcare.model.NuatED;
import mn.skytel.selfcare.model.NuatList;
import mn.skytel.selfcare.model.NuatListSkymedia;
import mn.skytel.selfcare.model.Number;
import mn.skytel.selfcare.model.NumberPrice;
import mn.skytel.selfcare.model.NumberPricePlan;
import mn.skytel.selfcare.model.NumberSearchResult;
import mn.skytel.selfcare.model.Option;
import mn.skytel.selfcare.model.OptionValue;
import mn.skytel.selfcare.model.Order;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.OrderHistoryDetail;
import mn.skytel.selfcare.model.OrderHistoryResult;
import mn.skytel.selfcare.model.OrderItem;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.PackageCalculateResult;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.model.PostPackageInfo;
import mn.skytel.selfcare.model.Prefix;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductAttribute;
import mn.skytel.selfcare.model.ProductAttributeValue;
import mn.skytel.selfcare.model.ProductCategory;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.model.PromoList;
import mn.skytel.selfcare.model.QPayQRResult;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.model.Quota;
import mn.skytel.selfcare.model.RegisterCheckLink;
import mn.skytel.selfcare.model.ShakerInformation;
import mn.skytel.selfcare.model.ShakersResult;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.model.ShunhlaiStory;
import mn.skytel.selfcare.model.SkyNetData;
import mn.skytel.selfcare.model.SkyNetDataInfo;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.model.SmartHomeMembers;
import mn.skytel.selfcare.model.SmartHomeMembersSkymedia;
import mn.skytel.selfcare.model.SummerHistoryList;
import mn.skytel.selfcare.model.TPDevice;
import mn.skytel.selfcare.model.TPPackage;
import mn.skytel.selfcare.model.TPPackageList;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.model.Tariff;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.model.UpInvoice;
import mn.skytel.selfcare.model.UpInvoicePre;
import mn.skytel.selfcare.model.UpPackage;
import mn.skytel.selfcare.model.UpUsageList;
import mn.skytel.selfcare.model.UpUsageListPre;
import mn.skytel.selfcare.model.UsageDataNew;
import mn.skytel.selfcare.model.UsageNew;
import mn.skytel.selfcare.model.UsageNewModel;
import mn.skytel.selfcare.model.UsageRemain;
import mn.skytel.selfcare.model.User;
import mn.skytel.selfcare.model.UserResult;
import mn.skytel.selfcare.model.UserSkymedia;
import mn.skytel.selfcare.model.Variant;
import mn.skytel.selfcare.model.VatReceipt;
import mn.skytel.selfcare.skymedia.WifiPassword.WifiList;
import mn.skytel.selfcare.util.parser.DataShareUsageParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON answers of the selfcare API into the app's models: one JSON key per model field.
 */
public class JSONParse {

    /*
     * ACCOUNT
     */

    /**
     * A granted sign-in (status 1): the back token and the subscriber under "user".
     */
    public LoginResult convertJsonToLoginResult(JSONObject obj) throws JSONException {
        // Only "token" and the "user" object are required. Either one missing throws
        // JSONException, and the caller gets no partial result. Every other field falls back to 0
        // or "" when its key is absent.
        LoginResult result = new LoginResult();
        result.setStatus(obj.optInt("status"));
        result.setToken(obj.getString("token"));
        JSONObject user = obj.getJSONObject("user");
        result.setUserId(user.optLong("id"));
        result.setPhoneNo(user.optString("phone_no"));
        result.setFirstName(user.optString("first_name"));
        result.setLastName(user.optString("last_name"));
        // These three reads pass a null fallback, so an absent key leaves null rather than the ""
        // the other string fields get. Code reading email, loyalty point or prize count must allow
        // for null.
        result.setEmail(user.optString("email", null));
        result.setLoyaltyPoint(user.optString("loyalty_point", null));
        result.setPrizeCount(user.optString("prize_count", null));
        // The paid-after flag is kept as an int, not a boolean. It is 0 when the key is absent.
        result.setIsAfterPaid(user.optInt("is_after_paid"));
        return result;
    }

    /**
     * A sign-in held back until the account's email is confirmed (status 3). The message is
     * always set, so the screens do not take it for a granted sign-in.
     */
    public LoginResult convertJsonToLoginEmailResult(JSONObject obj) {
        // Every read here is an opt* call, so nothing throws. Even an empty object yields a
        // result, with status 0, an empty message and a null email.
        LoginResult result = new LoginResult();
        result.setStatus(obj.optInt("status"));
        result.setErrorMessage(obj.optString("message"));
        result.setEmail(obj.optString("email", null));
        return result;
    }

    /**
     * "access_token" and the "user" object are required and throw when absent. The two
     * confirmation flags are read from the top-level object, not from "user", and are false when
     * missing.
     */
    public UserResult convertJsonToUserResult(JSONObject obj) throws JSONException {
        UserResult result = new UserResult();
        result.setAccessToken(obj.getString("access_token"));
        JSONObject userObject = obj.getJSONObject("user");
        User user = new User();
        user.setId(userObject.optLong("id"));
        user.setPhoneNo(userObject.optString("phone_no"));
        user.setFirstName(userObject.optString("first_name"));
        user.setLastName(userObject.optString("last_name"));
        user.setEmail(userObject.optString("email", null));
        result.setUser(user);
        result.setMobileConfirmed(obj.optBoolean("is_mobile_confirmed"));
        result.setSkytelPhone(obj.optBoolean("is_skytel_phone"));
        return result;
    }

    /**
     * getString throws JSONException when "new_token" is absent, so a reply without a new token
     * never produces a TokenChange.
     */
    public TokenChange convertJsonToTokenChange(JSONObject obj) throws JSONException {
        TokenChange tokenChange = new TokenChange();
        tokenChange.setNewToken(obj.getString("new_token"));
        return tokenChange;
    }

    /**
     * As with the new token, an absent "back_token" throws instead of yielding an empty token.
     */
    public BackToken convertJsonToBackToken(JSONObject obj) throws JSONException {
        BackToken backToken = new BackToken();
        backToken.setBackToken(obj.getString("back_token"));
        return backToken;
    }

    /**
     * An absent "is_confirmed" reads as false, so a reply without the flag counts as unconfirmed.
     */
    public RegisterCheckLink convertJsonToRegisterCheckLink(JSONObject obj) {
        RegisterCheckLink link = new RegisterCheckLink();
        link.setPhoneNumber(obj.optString("phone_number"));
        link.setConfirmed(obj.optBoolean("is_confirmed"));
        return link;
    }

    /**
     * Both version values stay the raw text of the reply, "" when absent. Nothing here parses or
     * compares them.
     */
    public AppVersion convertJsonToAppVersion(JSONObject obj) {
        AppVersion appVersion = new AppVersion();
        appVersion.setVersion(obj.optString("version"));
        appVersion.setVersionText(obj.optString("version_text"));
        return appVersion;
    }

    /*
     * HOME AND NEWS
     */

    public Slide convertJsonToSlideList(JSONObject obj) {
        // One element of the slide list. The id falls back to 0 and each text to "" when absent;
        // app_url is kept unparsed.
        Slide slide = new Slide();
        slide.setId(obj.optLong("id"));
        slide.setTitle(obj.optString("title"));
        slide.setDescription(obj.optString("description"));
        slide.setImgUrl(obj.optString("img_url"));
        slide.setAppUrl(obj.optString("app_url"));
        return slide;
    }

    /**
     * Unlike the title, the image URL and the type use a null fallback, so a news item without an
     * image keeps null rather than "".
     */
    public News convertJsonToNews(JSONObject obj) {
        News news = new News();
        news.setId(obj.optLong("id"));
        news.setTitle(obj.optString("title"));
        news.setImgUrl(obj.optString("img_url", null));
        news.setType(obj.optString("type", null));
        return news;
    }

    /**
     * All five fields fall back to "" when absent. created_at stays the server's text and is not
     * parsed into a date.
     */
    public NewsDetail convertJsonToNewsDetail(JSONObject obj) {
        NewsDetail detail = new NewsDetail();
        detail.setTitle(obj.optString("title"));
        detail.setIntro(obj.optString("intro"));
        detail.setText(obj.optString("text"));
        detail.setImage(obj.optString("image"));
        detail.setCreatedAt(obj.optString("created_at"));
        return detail;
    }

    public NewsResult convertJsonToNewsResult(JSONObject obj) throws JSONException {
        // arrayOf turns an absent "newsList" into an empty array, so the result always carries a
        // list, possibly empty. getJSONObject(i) throws if an element is not an object.
        List<NewsInformation> newsList = new ArrayList<>();
        JSONArray array = arrayOf(obj, "newsList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            NewsInformation news = new NewsInformation();
            news.setId(item.optLong("id"));
            news.setTitle(item.optString("title"));
            news.setImgUrl(item.optString("img_url", null));
            // Each item's date is read from "create_at" and kept as text.
            news.setCreateAt(item.optString("create_at"));
            newsList.add(news);
        }
        // The list is attached only after the loop, so an element that throws leaves no NewsResult
        // at all.
        NewsResult result = new NewsResult();
        result.setNewsList(newsList);
        return result;
    }

    /*
     * USAGE AND BALANCE
     */

    public Contract convertJsonToContract(JSONObject obj) {
        // Both values stay as text; the end date is not parsed.
        Contract contract = new Contract();
        contract.setUnit(obj.optString("unit"));
        contract.setEndDate(obj.optString("end_date"));
        return contract;
    }

    /**
     * The three summaries are required: the usage screens read all of them.
     */
    public CallSummaryResult convertJsonToCallSummaryResult(JSONObject obj) throws JSONException {
        // Each summary goes through callSummaryFrom, where voice, data and sms fall back to 0 when
        // missing inside the summary.
        CallSummaryResult result = new CallSummaryResult();
        result.setTotalCharges(callSummaryFrom(obj.getJSONObject("total_charges")));
        result.setTotalUnits(callSummaryFrom(obj.getJSONObject("total_units")));
        result.setFreeUnits(callSummaryFrom(obj.getJSONObject("free_units")));
        return result;
    }

    public InstantBillSummary convertJsonToInstantBillSummary(JSONObject obj) throws JSONException {
        // A missing "instant_bills" gives an empty bill list. Each charge is a double falling back
        // to 0, and each id is read as an int.
        List<InstantBill> bills = new ArrayList<>();
        JSONArray array = arrayOf(obj, "instant_bills");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            InstantBill bill = new InstantBill();
            bill.setId(item.optInt("id"));
            bill.setName(item.optString("name"));
            bill.setCharge(item.optDouble("charge", 0));
            bills.add(bill);
        }
        InstantBillSummary summary = new InstantBillSummary();
        summary.setInstantBills(bills);
        // The two other-network amounts come from the top-level object, not from the bill items,
        // and are 0 when absent.
        summary.setOtherNetworkVoice(obj.optDouble("other_network_voice", 0));
        summary.setOtherNetworkSMS(obj.optDouble("other_network_sms", 0));
        return summary;
    }

    /**
     * tariffList stays null without "tariff_list", so a screen keeps the rates it has. The quota
     * texts stay null when absent, which hides their rows.
     */
    public MainProduct convertJsonToMainProduct(JSONObject obj, boolean isYouth) throws JSONException {
        // The youth flag is taken from the caller's argument, not from the JSON. The monthly fee
        // is read as a long, 0 when absent.
        MainProduct product = new MainProduct();
        product.setMonthlyFee(obj.optLong("monthly_fee"));
        product.setPrepaid(obj.optBoolean("is_prepaid"));
        product.setIsWcdma(obj.optBoolean("is_wcdma"));
        product.setProdCode(obj.optString("prod_code"));
        product.setState(obj.optString("state"));
        product.setYouth(isYouth);

        // optJSONArray returns null both when the key is absent and when its value is not an
        // array; either way the tariff list is left unset.
        JSONArray tariffArray = obj.optJSONArray("tariff_list");
        if (tariffArray != null) {
            List<Tariff> tariffs = new ArrayList<>();
            for (int i = 0; i < tariffArray.length(); i++) {
                tariffs.add(convertJsonToTariff(tariffArray.getJSONObject(i)));
            }
            product.setTariffList(tariffs);
        }

        List<UsageRemain> remains = new ArrayList<>();
        // Unlike the tariffs, the remain list is always set, empty when the key is absent. Every
        // element must carry "quota", or usageRemainFrom throws and the whole product is lost.
        JSONArray remainArray = arrayOf(obj, "usage_remain_list");
        for (int i = 0; i < remainArray.length(); i++) {
            remains.add(usageRemainFrom(remainArray.getJSONObject(i)));
        }
        product.setUsageRemainList(remains);

        // A NewQuotas object is attached even when "new_quotas" is missing. In that case none of
        // its four texts is set here.
        NewQuotas quotas = new NewQuotas();
        JSONObject quotasObject = obj.optJSONObject("new_quotas");
        if (quotasObject != null) {
            quotas.setCallQuotaTxt(quotasObject.optString("call_quota_txt", null));
            quotas.setDataQuotaTxt(quotasObject.optString("data_quota_txt", null));
            quotas.setMsgQuotaTxt(quotasObject.optString("msg_quota_txt", null));
            quotas.setSuppQuotaTxt(quotasObject.optString("supp_quota_txt", null));
        }
        product.setNewQuotas(quotas);
        return product;
    }

    /**
     * The charge is kept as the reply's text, not as a number, so formatting stays with the
     * server.
     */
    public Tariff convertJsonToTariff(JSONObject obj) {
        Tariff tariff = new Tariff();
        tariff.setType(obj.optString("type"));
        tariff.setCharge(obj.optString("charge"));
        return tariff;
    }

    public UsageNewModel convertJsonToUsage(JSONObject obj) throws JSONException {
        // The "usage" object is required, and getJSONObject throws without it. Its five figures
        // are kept as text, "" when absent.
        JSONObject usageObject = obj.getJSONObject("usage");
        UsageNew usage = new UsageNew();
        usage.setFreeSms(usageObject.optString("free_sms"));
        usage.setFreeVoice(usageObject.optString("free_voice"));
        usage.setPaidData(usageObject.optString("paid_data"));
        usage.setPaidSms(usageObject.optString("paid_sms"));
        usage.setPaidVoice(usageObject.optString("paid_voice"));

        UsageNewModel model = new UsageNewModel();
        model.setUsage(usage);
        // Without "usage_data" the list stays null and the data section is hidden.
        JSONArray dataArray = obj.optJSONArray("usage_data");
        if (dataArray != null) {
            // Each data entry keeps quota, used and end_at as text. Nothing here computes a
            // remainder or parses the end time.
            List<UsageDataNew> usageData = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                UsageDataNew data = new UsageDataNew();
                data.setName(item.optString("name"));
                data.setType(item.optString("type"));
                data.setQuota(item.optString("quota"));
                data.setUsed(item.optString("used"));
                data.setEndAt(item.optString("end_at"));
                usageData.add(data);
            }
            model.setUsageData(usageData);
        }
        return model;
    }

    /**
     * The received data share with the LTE data bought on top of it.
     */
    public DataUsage convertJsonToDataUsage(JSONObject result, JSONObject lteDataUsage) throws JSONException {
        // DataShareUsageParser builds the DataUsage from result; this method only adds the two
        // bought-data figures, 0 when absent. lteDataUsage must be non-null, since calling optLong
        // on null throws NullPointerException.
        DataUsage usage = new DataShareUsageParser().parse(result);
        usage.setBoughtDataSize(lteDataUsage.optLong("bought_data_size"));
        usage.setBoughtDataRemain(lteDataUsage.optLong("bought_data_remain"));
        return usage;
    }

    public NuatList convertJsonToNuat(JSONObject obj) {
        // One VAT receipt. The total price, lottery and nuat values fall back to null, the others
        // to "".
        NuatList nuat = new NuatList();
        nuat.setPhoneNumber(obj.optString("phone_number"));
        nuat.setTotalPrice(obj.optString("total_price", null));
        nuat.setBillID(obj.optString("bill_id"));
        nuat.setVatPrintDate(obj.optString("vat_print_date"));
        nuat.setLottery(obj.optString("lottery", null));
        nuat.setQrCode(obj.optString("qr_code"));
        nuat.setEndDate(obj.optString("end_date"));
        nuat.setNuat(obj.optString("nuat", null));
        return nuat;
    }

    /**
     * Reads no JSON; it only wraps the end date string handed in by the caller.
     */
    public NuatED convertJsonToNuatED(String endDate) {
        NuatED nuatED = new NuatED();
        nuatED.setEndDate(endDate);
        return nuatED;
    }

    /*
     * PACKAGES
     */

    /**
     * usageRemain stays null for a pack without an allowance.
     */
    public Pack convertJsonToPack(JSONObject obj) throws JSONException {
        // The price is read as a long, 0 when absent. The expiry time stays null when absent, and
        // is_benefit falls back to false.
        Pack pack = new Pack();
        pack.setPricePlanCode(obj.optString("price_plan_code"));
        pack.setPackageName(obj.optString("package_name"));
        pack.setPrice(obj.optLong("price"));
        pack.setExpTime(obj.optString("exp_time", null));
        pack.setBenefit(obj.optBoolean("is_benefit"));
        JSONObject remain = obj.optJSONObject("usage_remain");
        if (remain != null) {
            // When "usage_remain" is present it must hold a "quota" object, or usageRemainFrom
            // throws and the whole pack is lost.
            pack.setUsageRemain(usageRemainFrom(remain));
        }
        return pack;
    }

    /**
     * Whether the subscriber holds the pack is set by the screen from its pack list.
     */
    public DataPack convertJsonToDataPack(JSONObject obj) {
        // The price is kept as text. Each of the four network flags falls back to false, so a pack
        // whose reply has no flags is marked for none of them.
        DataPack pack = new DataPack();
        pack.setCode(obj.optString("code"));
        pack.setName(obj.optString("name"));
        pack.setPrice(obj.optString("price"));
        pack.setPrepaid(obj.optBoolean("is_prepaid"));
        pack.setPostpaid(obj.optBoolean("is_postpaid"));
        pack.setCdma(obj.optBoolean("is_cdma"));
        pack.setWcdma(obj.optBoolean("is_wcdma"));
        return pack;
    }

    /**
     * Every group is a list, empty when its key is absent.
     */
    public DataPkgGroup convertJsonToDataPkgGroup(JSONObject obj) throws JSONException {
        // Each group runs through arrayOf and then dataPkgsFrom, so a missing or non-array key
        // gives an empty group rather than null.
        DataPkgGroup group = new DataPkgGroup();
        group.setAdd(dataPkgsFrom(arrayOf(obj, "add")));
        group.setCall(dataPkgsFrom(arrayOf(obj, "call")));
        group.setEnt(dataPkgsFrom(arrayOf(obj, "ent")));
        group.setNight(dataPkgsFrom(arrayOf(obj, "night")));
        return group;
    }

    /**
     * The data packages offered to the subscriber.
     */
    public List<DataPkgForUser> convertJsonToVatReceipt(JSONArray array) throws JSONException {
        // Overloads the method of the same name that takes a JSONObject; Java picks by argument
        // type. Each element goes into the DataPkgForUser constructor as name, code, term and
        // logo, each "" when absent.
        List<DataPkgForUser> packages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            packages.add(new DataPkgForUser(item.optString("name"), item.optString("code"),
                    item.optString("term"), item.optString("logo")));
        }
        return packages;
    }

    /**
     * The enabled flag is set by the screen from the services the subscriber has.
     */
    public AdditionalService convertJsonToAdditionalService(JSONObject obj) {
        // The id is read as a long; the names, price, time and system are kept as text, "" when
        // absent.
        AdditionalService service = new AdditionalService();
        service.setId(obj.optLong("id"));
        service.setCode(obj.optString("code"));
        service.setNameMn(obj.optString("name_mn"));
        service.setNameEn(obj.optString("name_en"));
        service.setPrice(obj.optString("price"));
        service.setTime(obj.optString("time"));
        service.setSystem(obj.optString("system"));
        return service;
    }

    /**
     * The recommended package is required: the calculator shows it.
     */
    public PackageCalculateResult convertJsonToPackageCalculateResult(JSONObject obj) throws JSONException {
        JSONObject infoObject = obj.getJSONObject("package_info");
        PostPackageInfo info = new PostPackageInfo();
        // The four figures are read with optInt, which truncates a fractional value: 2.9 becomes
        // 2. Each is 0 when absent.
        info.setMonthlyFee(infoObject.optInt("monthly_fee"));
        info.setFreeData(infoObject.optInt("free_data"));
        info.setFreeCall(infoObject.optInt("free_call"));
        info.setFreeSms(infoObject.optInt("free_sms"));

        PackageCalculateResult result = new PackageCalculateResult();
        result.setPackageInfo(info);
        result.setMessage(obj.optString("message"));
        // The minimum fee is read as a long. The average and saved fees stay doubles so fractions
        // survive. All three are 0 when absent.
        result.setMinFee(obj.optLong("min_fee"));
        result.setAverageFee(obj.optDouble("average_fee", 0));
        result.setSavedFee(obj.optDouble("saved_fee", 0));
        return result;
    }

    /**
     * "member_list" maps each member's phone to whether the member is active, in the server's
     * order.
     */
    public SmartHomeMembers toSmartHomeMembers(JSONObject obj) {
        // A LinkedHashMap keeps the keys in the order the iterator yields them. A missing or
        // non-object "member_list" leaves the map empty, not null.
        Map<String, Boolean> members = new LinkedHashMap<>();
        JSONObject memberObject = obj.optJSONObject("member_list");
        if (memberObject != null) {
            Iterator<String> phones = memberObject.keys();
            while (phones.hasNext()) {
                String phone = phones.next();
                // optBoolean yields false for a missing value or one that is neither a boolean nor
                // the text "true" or "false". Such a member is stored as inactive rather than
                // dropped.
                members.put(phone, memberObject.optBoolean(phone));
            }
        }
        SmartHomeMembers home = new SmartHomeMembers();
        home.setMemberList(members);
        home.setContractNum(obj.optString("contract_num"));
        home.setActive(obj.optBoolean("is_active"));
        return home;
    }

    /**
     * The receipt of an order; the times read "yyyy-MM-dd HH:mm:ss" and stay null otherwise.
     */
    public VatReceipt convertJsonToVatReceipt(JSONObject obj) {
        // The three ids fall back to 0 and the three texts to "" when absent. All six go straight
        // into the VatReceipt constructor.
        VatReceipt receipt = new VatReceipt(obj.optInt("id"), obj.optInt("order_id"), obj.optInt("user_id"),
                obj.optString("lotto_number"), obj.optString("bill_id"), obj.optString("qr_data"));
        // An absent key gives "", which dateFrom cannot parse, so the date stays null instead of
        // throwing.
        receipt.setCreatedAt(dateFrom(obj.optString("created_at")));
        receipt.setUpdatedAt(dateFrom(obj.optString("updated_at")));
        return receipt;
    }

    /*
     * DATA SHARE, SHAKE, LOYALTY, SKYNET
     */

    public ShakersResult convertJsonToShakersResult(JSONObject obj) throws JSONException {
        // A missing "shakers_list" yields an empty list, while the two counts below still come
        // from the reply.
        List<ShakerInformation> shakers = new ArrayList<>();
        JSONArray array = arrayOf(obj, "shakers_list");
        for (int i = 0; i < array.length(); i++) {
            ShakerInformation shaker = new ShakerInformation();
            // The phone number is read as an int, so an absent key gives 0.
            shaker.setPhoneNumber(array.getJSONObject(i).optInt("phone_number"));
            shakers.add(shaker);
        }
        // Both counts fall back to 0 and are independent of the list's length.
        return new ShakersResult(shakers, obj.optInt("shakers_count"), obj.optInt("nearby_shakers_count"));
    }

    /**
     * usage and volume are in bytes.
     */
    public DataChainDetailResult convertJsonToDataChainDetailResult(JSONObject obj) throws JSONException {
        // Both volumes are longs, 0 when absent. The two lists run through arrayOf, so each is
        // empty rather than null when its key is missing.
        DataChainDetailResult result = new DataChainDetailResult(obj.optLong("usage"), obj.optLong("volume"));
        result.setFollowingList(dataChainInfoFrom(arrayOf(obj, "following_list")));
        result.setFollowerList(dataChainInfoFrom(arrayOf(obj, "follower_list")));
        return result;
    }

    public LoyaltyService convertJsonToLoyaltyService(JSONObject obj) {
        // The price is read as a long, 0 when absent. The names and units in both languages are
        // kept as text.
        LoyaltyService service = new LoyaltyService();
        service.setCode(obj.optString("code"));
        service.setNameMn(obj.optString("name_mn"));
        service.setNameEn(obj.optString("name_en"));
        service.setPrice(obj.optLong("price"));
        service.setUnitMn(obj.optString("unit_mn"));
        service.setUnitEn(obj.optString("unit_en"));
        return service;
    }

    public SkyNetData convertJsonToSkyNet(JSONObject obj) {
        // The payload under "data" is kept as text, "" when absent.
        SkyNetData skyNetData = new SkyNetData();
        skyNetData.setData(obj.optString("data"));
        return skyNetData;
    }

    public SkyNetDataInfo convertJsonToSkyNetInfo(JSONObject obj) {
        // Same shape as convertJsonToSkyNet, but read from "datainfo".
        SkyNetDataInfo info = new SkyNetDataInfo();
        info.setDatainfo(obj.optString("datainfo"));
        return info;
    }

    /**
     * The array under key, or an empty one when the key is absent.
     */
    private JSONArray arrayOf(JSONObject obj, String key) {
        // A new empty JSONArray is built on each miss, so callers never share one. A key whose
        // value is not an array counts as missing.
        JSONArray array = obj.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    /**
     * Each of voice, data and sms falls back to 0 when its key is missing in this one summary.
     */
    private CallSummary callSummaryFrom(JSONObject obj) {
        CallSummary summary = new CallSummary();
        summary.setVoice(obj.optDouble("voice", 0));
        summary.setData(obj.optDouble("data", 0));
        summary.setSms(obj.optDouble("sms", 0));
        return summary;
    }

    /**
     * The quota is required: every screen showing an allowance reads it.
     */
    private UsageRemain usageRemainFrom(JSONObject obj) throws JSONException {
        // getJSONObject throws when "quota" is missing. That exception reaches
        // convertJsonToMainProduct and convertJsonToPack and aborts their whole parse.
        JSONObject quotaObject = obj.getJSONObject("quota");
        Quota quota = new Quota();
        // The quota amount is a long, 0 when absent. Its type and unit are kept as text.
        quota.setAmount(quotaObject.optLong("amount"));
        quota.setType(quotaObject.optString("type"));
        quota.setUnit(quotaObject.optString("unit"));

        UsageRemain remain = new UsageRemain();
        remain.setQuota(quota);
        // The remain and rollover figures are longs, 0 when absent. The update time stays text.
        remain.setRemain(obj.optLong("remain"));
        remain.setRollover(obj.optLong("rollover"));
        remain.setUpdTime(obj.optString("upd_time"));
        return remain;
    }

    /**
     * An ArrayList, which the data package screen casts to.
     */
    private List<DataPkgForUserGroup> dataPkgsFrom(JSONArray array) throws JSONException {
        // The five fields of each package are kept as text, "" when absent. An element that is not
        // an object throws.
        List<DataPkgForUserGroup> packages = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            DataPkgForUserGroup pkg = new DataPkgForUserGroup();
            pkg.setCode(item.optString("code"));
            pkg.setName(item.optString("name"));
            pkg.setPrice(item.optString("price"));
            pkg.setData(item.optString("data"));
            pkg.setTime(item.optString("time"));
            packages.add(pkg);
        }
        return packages;
    }

    /**
     * Each entry holds only a phone number, read as an int, 0 when absent.
     */
    private List<DataChainDetailInfo> dataChainInfoFrom(JSONArray array) throws JSONException {
        List<DataChainDetailInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new DataChainDetailInfo(array.getJSONObject(i).optInt("phone_number")));
        }
        return list;
    }

    /**
     * A new formatter per call means no formatter is shared between callers. parse with a
     * ParsePosition returns null on failure instead of throwing. It reads in the device's default
     * time zone, ignores any text after the seconds, and Locale.US keeps the expected digits
     * independent of the device locale.
     */
    private Date dateFrom(String text) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text, new ParsePosition(0));
    }

    /**
     * Shop: a page of products with the categories of the requested type ("result" of the reply).
     */
    public ProductsResult convertJsonToProductsResult(JSONObject json) throws JSONException {
        // The page and limit fall back to 0. Both lists are always set, empty when their keys are
        // missing.
        ProductsResult productsResult = new ProductsResult();
        productsResult.setPage(json.optInt("page"));
        productsResult.setLimit(json.optInt("limit"));
        ArrayList<Product> products = new ArrayList<>();
        JSONArray array = json.optJSONArray("product_list");
        // The null check sits in the loop condition, so a missing "product_list" skips the loop.
        // Each element goes through convertJsonToProduct and its nested lists.
        for (int i = 0; array != null && i < array.length(); i++)
            products.add(convertJsonToProduct(array.getJSONObject(i)));
        productsResult.setProductList(products);
        ArrayList<ProductCategory> categories = new ArrayList<>();
        array = json.optJSONArray("product_category_list");
        // Each category reads its id as a long and its name as text.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ProductCategory category = new ProductCategory();
            category.setId(item.optLong("id"));
            category.setName(item.optString("name"));
            // A top-level category has no parent: the key is absent or null.
            if (!item.isNull("parent_id"))
                category.setParentId(item.getLong("parent_id"));
            categories.add(category);
        }
        productsResult.setProductCategoryList(categories);
        return productsResult;
    }

    /**
     * Shop: one product with its images, attributes, options and variants.
     */
    public Product convertJsonToProduct(JSONObject json) throws JSONException {
        // This same parser builds every product in a page, a basket item and an order item, so a
        // change here reaches all three.
        Product product = new Product();
        product.setId(json.optLong("id"));
        product.setCategoryId(json.optLong("category_id"));
        product.setCode(json.optString("code"));
        product.setProductCode(json.optString("product_code"));
        product.setTitle(json.optString("title"));
        // Screens fall back to the image list, or skip the intro and content, when these are null.
        product.setIntro(optStringOrNull(json, "intro"));
        product.setContent(optStringOrNull(json, "content"));
        product.setImgUrl(optStringOrNull(json, "img_url"));
        // The price is a long and the options count an int, both 0 when absent.
        product.setPrice(json.optLong("price"));
        product.setOptionsCount(json.optInt("options_count"));
        // isNull is true for a missing key and for JSON null, and then images are left unset, not
        // empty. A present value that is not an array makes getJSONArray throw.
        if (!json.isNull("images")) {
            JSONArray array = json.getJSONArray("images");
            ArrayList<Image> images = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Image image = new Image();
                image.setImgSrc(array.getJSONObject(i).optString("img_src"));
                images.add(image);
            }
            product.setImages(images);
        }
        // Same guard as the images: the attribute list is left unset when the key is absent or
        // null. Each element goes through convertJsonToProductAttribute.
        if (!json.isNull("attributes")) {
            JSONArray array = json.getJSONArray("attributes");
            List<ProductAttribute> attributes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                attributes.add(convertJsonToProductAttribute(array.getJSONObject(i)));
            product.setAttributes(attributes);
        }
        // The options are left unset when absent or null. Each option's values come from
        // convertJsonToOption.
        if (!json.isNull("options")) {
            JSONArray array = json.getJSONArray("options");
            List<Option> options = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                options.add(convertJsonToOption(array.getJSONObject(i)));
            product.setOptions(options);
        }
        if (!json.isNull("variants")) {
            JSONArray array = json.getJSONArray("variants");
            List<Variant> variants = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Variant variant = new Variant();
                variant.setId(item.optLong("id"));
                // Unused option slots are read as "", which the option screen treats as absent.
                variant.setOptionId1(item.optString("option_id1"));
                variant.setOptionValueId1(item.optString("option_value_id1"));
                variant.setOptionValueId2(item.optString("option_value_id2"));
                variant.setOptionValueId3(item.optString("option_value_id3"));
                // The variant price is a long, 0 when absent.
                variant.setVariantPrice(item.optLong("variant_price"));
                variants.add(variant);
            }
            product.setVariants(variants);
        }
        return product;
    }

    private ProductAttribute convertJsonToProductAttribute(JSONObject json) throws JSONException {
        // Two nested levels, "product_attribute" and then "product_attribute_value". A level that
        // is missing or not an array gives an empty list, so neither list is ever null.
        ProductAttribute productAttribute = new ProductAttribute();
        productAttribute.setName(json.optString("name"));
        List<Attribute> attributes = new ArrayList<>();
        JSONArray array = json.optJSONArray("product_attribute");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Attribute attribute = new Attribute();
            attribute.setName(item.optString("name"));
            List<ProductAttributeValue> values = new ArrayList<>();
            JSONArray valueArray = item.optJSONArray("product_attribute_value");
            for (int j = 0; valueArray != null && j < valueArray.length(); j++) {
                ProductAttributeValue value = new ProductAttributeValue();
                // Each value carries only its description, "" when absent.
                value.setDescription(valueArray.getJSONObject(j).optString("description"));
                values.add(value);
            }
            attribute.setProductAttribueValue(values);
            attributes.add(attribute);
        }
        productAttribute.setProductAttribue(attributes);
        return productAttribute;
    }

    private Option convertJsonToOption(JSONObject json) throws JSONException {
        // The option id is a long. Its values come from "option_values", empty when missing. Each
        // value keeps its option id and value id as longs, with the name as text.
        Option option = new Option();
        option.setId(json.optLong("id"));
        option.setDescription(json.optString("description"));
        List<OptionValue> values = new ArrayList<>();
        JSONArray array = json.optJSONArray("option_values");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            OptionValue value = new OptionValue();
            value.setOptionId(item.optLong("option_id"));
            value.setValueId(item.optLong("value_id"));
            value.setValueName(item.optString("value_name"));
            values.add(value);
        }
        option.setOptionValues(values);
        return option;
    }

    /**
     * Basket: the "result" of the basket reply.
     */
    public BasketResult convertJsonToBasketResult(JSONObject json) throws JSONException {
        // The basket id and total price are longs, 0 when absent. The item list is always set,
        // empty when "basket_items" is missing.
        BasketResult basketResult = new BasketResult();
        basketResult.setId(json.optLong("id"));
        basketResult.setTotalPrice(json.optLong("total_price"));
        ArrayList<BasketItem> items = new ArrayList<>();
        JSONArray array = json.optJSONArray("basket_items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            BasketItem basketItem = new BasketItem();
            basketItem.setId(item.optLong("id"));
            basketItem.setType(item.optString("type"));
            // optStringOrNull keeps null for a missing or JSON-null phone number, while the type
            // falls back to "".
            basketItem.setPhoneNo(optStringOrNull(item, "phone_number"));
            basketItem.setQuantity(item.optInt("quantity"));
            basketItem.setTotalPrice(item.optLong("total_price"));
            // The product is parsed only when present and not JSON null, and it is parsed with all
            // its nested lists. A basket item without a product leaves it unset.
            if (!item.isNull("product"))
                basketItem.setProduct(convertJsonToProduct(item.getJSONObject("product")));
            items.add(basketItem);
        }
        basketResult.setBasketItems(items);
        return basketResult;
    }

    /**
     * Order, card and bill purchases: reads the whole reply. The reply's "message" is not read,
     * since a set message means the purchase was declined.
     */
    public OrderCreate convertJsonToOrderCreate(JSONObject json) throws JSONException {
        // The order, banks and discount come from the eSIM parser; only the top-level
        // "order_item_list" is added. A missing or null item list leaves it unset.
        OrderCreate orderCreate = convertJsonToOrderCreateAirolo(json);
        if (!json.isNull("order_item_list"))
            orderCreate.setOrderItemList(convertJsonToOrderItems(json.getJSONArray("order_item_list")));
        return orderCreate;
    }

    /**
     * eSIM orders: the whole reply, with the order, its banks and discount but no shop items.
     */
    public OrderCreate convertJsonToOrderCreateAirolo(JSONObject json) throws JSONException {
        // The order and discount are set only when present and not JSON null. The bank list is
        // always set, because convertJsonToBanks turns a missing array into an empty list.
        OrderCreate orderCreate = new OrderCreate();
        if (!json.isNull("order"))
            orderCreate.setOrder(convertJsonToOrder(json.getJSONObject("order")));
        orderCreate.setBankList(convertJsonToBanks(json.optJSONArray("bank_list")));
        if (!json.isNull("discount"))
            orderCreate.setDiscount(convertJsonToDiscount(json.getJSONObject("discount")));
        return orderCreate;
    }

    /**
     * Order detail: reads the whole reply.
     */
    public OrderHistoryDetail convertJsonToOrderHistoryDetail(JSONObject json) throws JSONException {
        // The items are read from "order_items", not "order_item_list" as in the order create
        // reply. Each part is left unset when absent or null.
        OrderHistoryDetail detail = new OrderHistoryDetail();
        if (!json.isNull("order"))
            detail.setOrder(convertJsonToOrder(json.getJSONObject("order")));
        if (!json.isNull("order_items"))
            detail.setOrderItems(convertJsonToOrderItems(json.getJSONArray("order_items")));
        return detail;
    }

    /**
     * Order history: one page of orders, read from the whole reply.
     */
    public OrderHistoryResult convertJsonToOrderHistoryResult(JSONObject json) throws JSONException {
        // The page, limit and total count fall back to 0. The order and bank lists are always set,
        // empty when their keys are missing.
        OrderHistoryResult result = new OrderHistoryResult();
        result.setPage(json.optInt("page"));
        result.setLimit(json.optInt("limit"));
        result.setTotalCount(json.optInt("total_count"));
        ArrayList<Order> orders = new ArrayList<>();
        JSONArray array = json.optJSONArray("order_list");
        for (int i = 0; array != null && i < array.length(); i++)
            orders.add(convertJsonToOrder(array.getJSONObject(i)));
        result.setOrderList(orders);
        result.setBankList(convertJsonToBanks(json.optJSONArray("bank_list")));
        return result;
    }

    /**
     * is_ship is an int and skip_address a boolean. The address, receiver phone and creation time
     * stay null when missing or JSON null, and the time is not parsed.
     */
    private Order convertJsonToOrder(JSONObject json) throws JSONException {
        Order order = new Order();
        order.setId(json.optLong("id"));
        order.setStatus(json.optString("status"));
        order.setIsShip(json.optInt("is_ship"));
        order.setSkipAddress(json.optBoolean("skip_address"));
        order.setAddress(optStringOrNull(json, "address"));
        order.setReceiverPhone(optStringOrNull(json, "receiver_phone"));
        order.setCreatedAt(optStringOrNull(json, "created_at"));
        order.setItemCount(json.optInt("item_count"));
        // The item count is an int and the total amount a long, both 0 when absent. Neither is
        // checked against the parsed items.
        order.setTotalAmount(json.optLong("total_amount"));
        if (!json.isNull("order_item_list"))
            order.setOrderItemList(convertJsonToOrderItems(json.getJSONArray("order_item_list")));
        return order;
    }

    /**
     * The array must be non-null, since calling length() on null throws NullPointerException.
     * Every caller checks isNull first.
     */
    private ArrayList<OrderItem> convertJsonToOrderItems(JSONArray array) throws JSONException {
        ArrayList<OrderItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            OrderItem item = new OrderItem();
            item.setType(json.optString("type"));
            item.setPhoneNumber(optStringOrNull(json, "phone_number"));
            // The service type falls back to "" while the phone number stays null. The quantity is
            // an int and the total price a long.
            item.setServiceType(json.optString("service_type"));
            item.setQuantity(json.optInt("quantity"));
            item.setTotalPrice(json.optLong("total_price"));
            if (!json.isNull("product"))
                item.setProduct(convertJsonToProduct(json.getJSONObject("product")));
            // The discount is parsed only when "discount_data" is present and not JSON null. It
            // goes through the same helper as an order create's discount.
            if (!json.isNull("discount_data"))
                item.setDiscountData(convertJsonToDiscount(json.getJSONObject("discount_data")));
            items.add(item);
        }
        return items;
    }

    /**
     * Accepts a null array, which optJSONArray gives for a missing key, and returns an empty list
     * for it.
     */
    private List<Bank> convertJsonToBanks(JSONArray array) throws JSONException {
        List<Bank> banks = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            Bank bank = new Bank();
            // Both reads fetch the same element; the code and name fall back to "".
            bank.setCode(array.getJSONObject(i).optString("code"));
            bank.setName(array.getJSONObject(i).optString("name"));
            banks.add(bank);
        }
        return banks;
    }

    private Discount convertJsonToDiscount(JSONObject json) {
        Discount discount = new Discount();
        // Each amount is read as a double and narrowed to float, whose 24-bit mantissa holds whole
        // numbers exactly only up to 16,777,216. For example, 16,777,217 is stored as 16,777,216.
        // A missing amount gives 0.
        discount.setNodiscount_amount((float) json.optDouble("nodiscount_amount", 0));
        discount.setDiscount_amount((float) json.optDouble("discount_amount", 0));
        discount.setDesc(json.optString("desc"));
        discount.setPercent((float) json.optDouble("percent", 0));
        return discount;
    }

    /**
     * Order submit: the reply's "payment" object.
     */
    public PaymentResult convertJsonToPaymentResult(JSONObject json) throws JSONException {
        // The payment type and URL are kept as text, "" when absent.
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setType(json.optString("type"));
        paymentResult.setUrl(json.optString("url"));
        return paymentResult;
    }

    /**
     * Number search: reads the whole reply.
     */
    public NumberSearchResult convertJsonNumberSearchResult(JSONObject json) throws JSONException {
        // The page falls back to 0 and has_next_page to false, so a reply without the flag reports
        // no further page.
        NumberSearchResult result = new NumberSearchResult();
        result.setPage(json.optInt("page"));
        result.setHasNextPage(json.optBoolean("has_next_page"));
        ArrayList<Number> numbers = new ArrayList<>();
        JSONArray array = json.optJSONArray("number_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            Number number = new Number();
            number.setNumber(array.getJSONObject(i).optString("number"));
            // The price type is an int, 0 when absent, next to the number's text.
            number.setPriceType(array.getJSONObject(i).optInt("price_type"));
            numbers.add(number);
        }
        result.setNumberList(numbers);
        return result;
    }

    /**
     * New number prices: one element of "numberPrice". service_type stays null when absent, and
     * such prices are dropped by the caller.
     */
    public NumberPrice convertJsonToNumberPrice(JSONObject json) throws JSONException {
        // The plan and the call, SMS and data prices are kept as text. Only the overall price is
        // read as a long, 0 when absent.
        NumberPrice numberPrice = new NumberPrice();
        numberPrice.setId(json.optLong("id"));
        numberPrice.setNameMn(json.optString("name_mn"));
        numberPrice.setNameEn(json.optString("name_en"));
        numberPrice.setServiceType(optStringOrNull(json, "service_type"));
        numberPrice.setUnit(json.optString("unit"));
        numberPrice.setPricePlan(json.optString("price_plan"));
        numberPrice.setPriceCall(json.optString("price_call"));
        numberPrice.setPriceSms(json.optString("price_sms"));
        numberPrice.setPriceData(json.optString("price_data"));
        numberPrice.setPrice(json.optLong("price"));
        return numberPrice;
    }

    /**
     * New number price plans: one element of "pricePlans".
     */
    public NumberPricePlan convertJsonToNumberPricePlan(JSONObject json) throws JSONException {
        // Only the id is read, as a long, 0 when absent.
        NumberPricePlan numberPricePlan = new NumberPricePlan();
        numberPricePlan.setId(json.optLong("id"));
        return numberPricePlan;
    }

    /**
     * Number prefixes: one element of "prefix".
     */
    public Prefix convertJsonToPrefix(JSONObject json) throws JSONException {
        Prefix prefix = new Prefix();
        prefix.setId(json.optLong("id"));
        prefix.setPref(json.optString("pref"));
        prefix.setPrefType(json.optString("pref_type"));
        // The activation flag falls back to false. The order and modification times stay null when
        // missing or JSON null, and are not parsed.
        prefix.setIsActivated(json.optBoolean("is_activated"));
        prefix.setOrderAt(optStringOrNull(json, "order_at"));
        prefix.setModifiedAt(optStringOrNull(json, "modified_at"));
        return prefix;
    }

    /**
     * Skymedia QPay: reads the whole reply, its error_code and message included.
     */
    public QpaySkymedia convertJsonToQPAY(JSONObject json) throws JSONException {
        // The error code falls back to 0. The message and balance stay null when missing or JSON
        // null, while the QR and URL fall back to "".
        QpaySkymedia qpay = new QpaySkymedia();
        qpay.setErrorCode(json.optInt("error_code"));
        qpay.setMessage(optStringOrNull(json, "message"));
        qpay.setBalance(optStringOrNull(json, "balance"));
        qpay.setQr(json.optString("qr"));
        qpay.setUrl(json.optString("url"));
        return qpay;
    }

    /**
     * QPay for an order: the "result" of the reply.
     */
    public QPayQRResult convertJsonToQpayQR(JSONObject json) throws JSONException {
        QPayQRResult qr = new QPayQRResult();
        // The QR code and URL fall back to "", while a missing tip message stays null.
        qr.setQRCode(json.optString("qr_code"));
        qr.setQRUrl(json.optString("url"));
        qr.setTipMsg(optStringOrNull(json, "tip_message"));
        return qr;
    }

    /**
     * Charge to a number: the "result" of the reply.
     */
    public LendQRResult convertJsonToLendQR(JSONObject json) throws JSONException {
        LendQRResult lend = new LendQRResult();
        // Only the URL and the tip message are read; the tip message stays null when missing or
        // JSON null.
        lend.setUrl(json.optString("url"));
        lend.setTip_message(optStringOrNull(json, "tip_message"));
        return lend;
    }

    /**
     * The text under key, or null when the key is absent or null.
     */
    private String optStringOrNull(JSONObject json, String key) {
        // isNull is true for a missing key and for JSON null. Otherwise optString gives the
        // value's text form, so a number 5 becomes "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    /*
     * Media account: login, promotions, bills, content, VAT receipts, services, smart home, guides
     */

    public UserSkymedia convertJsonToUserSkymedia(JSONObject obj, int errorCode, String token, String contract) throws JSONException {
        // The error code, token and contract come from the caller's arguments, not from obj. Every
        // other field is read from obj and falls back to "" when absent.
        UserSkymedia user = new UserSkymedia();
        user.setErrorCode(errorCode);
        user.setToken(token);
        user.setContract(contract);
        user.setRegister(obj.optString("register"));
        user.setService(obj.optString("service"));
        user.setLastName(obj.optString("last_name"));
        user.setFirstName(obj.optString("first_name"));
        user.setPhone(obj.optString("phone"));
        user.setEmail(obj.optString("email"));
        user.setMonthlyFee(obj.optString("monthly_fee"));
        user.setContractStatus(obj.optString("contract_status"));
        user.setContractType(obj.optString("contract_type"));
        user.setAccountId(obj.optString("account_id"));
        user.setAddress(obj.optString("address"));
        user.setStatusName(obj.optString("status_name"));
        user.setSkygo(obj.optString("skygo"));
        user.setBalance(obj.optString("balance"));
        user.setPrizeCount(obj.optString("prize_count"));
        user.setAutoprovision(obj.optString("autoprovision"));
        user.setNowprovisioncnt(obj.optString("nowprovisioncnt"));
        user.setInternet(obj.optString("internet"));
        user.setIp76(obj.optString("ip76"));
        user.setCustomerId(obj.optString("customer_id"));
        user.setCreateDay(obj.optString("create_day"));
        return user;
    }

    public PromoList convertJsonToPromoList(JSONObject obj) throws JSONException {
        PromoList promo = new PromoList();
        promo.setPromoName(obj.optString("promo_name"));
        // The reply key "type" is stored through setTypee; the action date is kept as text.
        promo.setTypee(obj.optString("type"));
        promo.setActionDate(obj.optString("action_date"));
        return promo;
    }

    public BillSkymediaList convertJsonToBillSkymedia(JSONObject obj) throws JSONException {
        // Every amount stays as text, "" when absent. Nothing here adds the parts up or checks
        // them against the end balance.
        BillSkymediaList bill = new BillSkymediaList();
        bill.setMonthlyfeeBill(obj.optString("monthlyfee_bill"));
        bill.setBalance(obj.optString("balance"));
        bill.setAddvasamount(obj.optString("addvasamount"));
        bill.setAddStbAmt(obj.optString("add_stb_amt"));
        bill.setAddNetFee(obj.optString("add_net_fee"));
        bill.setDevDisPrice(obj.optString("dev_dis_price"));
        bill.setDeviceMainPrice(obj.optString("device_main_price"));
        bill.setDevicePrice(obj.optString("device_price"));
        bill.setDevRefPrice(obj.optString("dev_ref_price"));
        bill.setInstallFee(obj.optString("install_fee"));
        bill.setIp76Balanc(obj.optString("ip76_balanc"));
        bill.setMobileTvAmt(obj.optString("mobile_tv_amt"));
        bill.setPaidPrice(obj.optString("paid_price"));
        bill.setReducePckgAmt(obj.optString("reduce_pckg_amt"));
        bill.setContractSuspendPrice(obj.optString("contract_suspend_price"));
        bill.setSerDisPrice(obj.optString("ser_dis_price"));
        bill.setSerRefPrice(obj.optString("ser_ref_price"));
        bill.setVachAmt(obj.optString("vach_amt"));
        bill.setVasAmt(obj.optString("vas_amt"));
        bill.setVodAmt(obj.optString("vod_amt"));
        bill.setBeginBalance(obj.optString("begin_balance"));
        bill.setDeviceSuspendPrice(obj.optString("device_suspend_price"));
        bill.setEndBalance(obj.optString("end_balance"));
        bill.setMonthlyInvoice(obj.optString("monthly_invoice"));
        return bill;
    }

    public BillSkymediaListPrevious convertJsonToBillSkymediaPrevious(JSONObject obj) throws JSONException {
        // Reads exactly the same keys as convertJsonToBillSkymedia but fills the separate
        // BillSkymediaListPrevious type.
        BillSkymediaListPrevious bill = new BillSkymediaListPrevious();
        bill.setMonthlyfeeBill(obj.optString("monthlyfee_bill"));
        bill.setBalance(obj.optString("balance"));
        bill.setAddvasamount(obj.optString("addvasamount"));
        bill.setAddStbAmt(obj.optString("add_stb_amt"));
        bill.setAddNetFee(obj.optString("add_net_fee"));
        bill.setDevDisPrice(obj.optString("dev_dis_price"));
        bill.setDeviceMainPrice(obj.optString("device_main_price"));
        bill.setDevicePrice(obj.optString("device_price"));
        bill.setDevRefPrice(obj.optString("dev_ref_price"));
        bill.setInstallFee(obj.optString("install_fee"));
        bill.setIp76Balanc(obj.optString("ip76_balanc"));
        bill.setMobileTvAmt(obj.optString("mobile_tv_amt"));
        bill.setPaidPrice(obj.optString("paid_price"));
        bill.setReducePckgAmt(obj.optString("reduce_pckg_amt"));
        bill.setContractSuspendPrice(obj.optString("contract_suspend_price"));
        bill.setSerDisPrice(obj.optString("ser_dis_price"));
        bill.setSerRefPrice(obj.optString("ser_ref_price"));
        bill.setVachAmt(obj.optString("vach_amt"));
        bill.setVasAmt(obj.optString("vas_amt"));
        bill.setVodAmt(obj.optString("vod_amt"));
        bill.setBeginBalance(obj.optString("begin_balance"));
        bill.setDeviceSuspendPrice(obj.optString("device_suspend_price"));
        bill.setEndBalance(obj.optString("end_balance"));
        bill.setMonthlyInvoice(obj.optString("monthly_invoice"));
        return bill;
    }

    public ContentList convertJsonToContentList(JSONObject obj) throws JSONException {
        ContentList content = new ContentList();
        // The row number is an int, 0 when absent. The other fields are kept as text.
        content.setRownum(obj.optInt("rownum"));
        content.setVodppvdesc(obj.optString("vodppvdesc"));
        // The list shows no amount when there is none, so an absent amount stays null.
        content.setAmount(obj.optString("amount", null));
        content.setStb_account(obj.optString("stb_account"));
        content.setBegin_event_time(obj.optString("begin_event_time"));
        return content;
    }

    public NuatListSkymedia convertJsonToNuatSkymedia(JSONObject obj) throws JSONException {
        // The bill id, QR code and print date fall back to "". The print date is not parsed.
        NuatListSkymedia nuat = new NuatListSkymedia();
        nuat.setBillID(obj.optString("bill_id"));
        // The list hides the lottery and total labels of a receipt that has none.
        nuat.setLottery(obj.optString("lottery", null));
        nuat.setTotalPrice(obj.optString("total_price", null));
        nuat.setQrCode(obj.optString("qr_code"));
        nuat.setVatPrintDate(obj.optString("vat_print_date"));
        return nuat;
    }

    public InActiveAdditionalServiceSkymedia convertJsonToAddSerInActiveList(JSONObject obj, boolean isUserVasList) throws JSONException {
        // All five service fields are kept as text. isUserVasList comes from the caller and
        // records which list the entry came from.
        InActiveAdditionalServiceSkymedia service = new InActiveAdditionalServiceSkymedia();
        service.setVasID(obj.optString("vas_id"));
        service.setVasName(obj.optString("vas_name"));
        service.setVasPrice(obj.optString("vas_price"));
        service.setVasType(obj.optString("vas_type"));
        service.setActionDate(obj.optString("action_date"));
        service.setIsUserVasList(isUserVasList);
        return service;
    }

    public SmartHomeMembersSkymedia toSmartHomeMembersSkymedia(JSONObject obj) throws JSONException {
        SmartHomeMembersSkymedia home = new SmartHomeMembersSkymedia();
        // The error code falls back to 0 and the message to "".
        home.setErrorCode(obj.optInt("error_code"));
        home.setMessage(obj.optString("message"));
        // No head number means no group: the screen tells the two apart by null.
        home.setHeadNumber(obj.isNull("head_number") ? null : obj.getString("head_number"));
        home.setStatus(obj.optString("status"));
        // The status is text and the active flag falls back to false. The member list is always
        // set, empty when missing.
        home.setActive(obj.optBoolean("is_active"));
        List<String> members = new ArrayList<>();
        JSONArray array = obj.optJSONArray("member_list");
        for (int i = 0; array != null && i < array.length(); i++)
            members.add(array.getString(i));
        home.setMemberList(members);
        return home;
    }

    public GuideList convertJsonToguideUrl(JSONObject obj) throws JSONException {
        // The name and URL fall back to "".
        GuideList guide = new GuideList();
        guide.setName(obj.optString("name"));
        guide.setUrl(obj.optString("url"));
        return guide;
    }

    public M10 convertJsonToM10possible(JSONObject obj) throws JSONException {
        M10 m10 = new M10();
        // Only the id is read, as text.
        m10.setId(obj.optString("id"));
        return m10;
    }

    public WifiList convertJsonToWifiList(JSONObject obj) throws JSONException {
        WifiList wifi = new WifiList();
        // The message and address fall back to "".
        wifi.setMessage(obj.optString("message"));
        wifi.setIp(obj.optString("ip"));
        return wifi;
    }

    /*
     * UP service: account, packages, usage
     */

    public UpInfoList convertJsonToupInfo(JSONObject obj) throws JSONException {
        UpInfoList info = new UpInfoList();
        info.setAdminNo(obj.optString("admin_no"));
        info.setContractNo(obj.optString("contract_no"));
        // The reply's "monthly_fee" goes into setMonthleeFee; like every field here it is kept as
        // text.
        info.setMonthleeFee(obj.optString("monthly_fee"));
        info.setProduct(obj.optString("product"));
        info.setServiceID(obj.optString("service_id"));
        info.setServiceName(obj.optString("service_name"));
        // The screens read the package contents without a check, so the package must be there.
        JSONObject pack = obj.getJSONObject("up_package");
        UpPackage upPackage = new UpPackage();
        // The nine package fields are kept as text, "" when absent, and are not parsed further.
        upPackage.setType(pack.optString("type"));
        upPackage.setChannel(pack.optString("channel"));
        upPackage.setContent(pack.optString("content"));
        upPackage.setInternet(pack.optString("internet"));
        upPackage.setIp76(pack.optString("ip76"));
        upPackage.setMongoldoo(pack.optString("mongoldoo"));
        upPackage.setMovie(pack.optString("movie"));
        upPackage.setSkygo(pack.optString("skygo"));
        upPackage.setSvod(pack.optString("svod"));
        info.setUpPackage(upPackage);
        return info;
    }

    /**
     * A package to change to has the same shape as the current one in convertJsonToupInfo.
     */
    public UpInfoList convertJsonToUpPackages(JSONObject obj) throws JSONException {
        // Delegates straight to convertJsonToupInfo, so the same required "up_package" rule
        // applies.
        return convertJsonToupInfo(obj);
    }

    public UpUsageList convertJsonToUpusage(JSONObject obj) throws JSONException {
        // The five totals are kept as text. The invoice list is always set, empty when
        // "up_invoices" is missing.
        UpUsageList usage = new UpUsageList();
        usage.setIptvDiscount(obj.optString("iptv_discount"));
        usage.setIptvTotal(obj.optString("iptv_total"));
        usage.setMobileDiscount(obj.optString("mobile_discount"));
        usage.setMobileTotal(obj.optString("mobile_total"));
        usage.setMultiplayTotal(obj.optString("multiplay_total"));
        List<UpInvoice> invoices = new ArrayList<>();
        JSONArray array = obj.optJSONArray("up_invoices");
        for (int i = 0; array != null && i < array.length(); i++) {
            UpInvoice invoice = new UpInvoice();
            invoice.setName(array.getJSONObject(i).optString("name"));
            invoice.setAmount(array.getJSONObject(i).optString("amount"));
            invoices.add(invoice);
        }
        usage.setUpInvoices(invoices);
        return usage;
    }

    public UpUsageListPre convertJsonToUpusagePre(JSONObject obj) throws JSONException {
        // Same keys as convertJsonToUpusage, filling the separate UpUsageListPre and UpInvoicePre
        // types.
        UpUsageListPre usage = new UpUsageListPre();
        usage.setIptvDiscount(obj.optString("iptv_discount"));
        usage.setIptvTotal(obj.optString("iptv_total"));
        usage.setMobileDiscount(obj.optString("mobile_discount"));
        usage.setMobileTotal(obj.optString("mobile_total"));
        usage.setMultiplayTotal(obj.optString("multiplay_total"));
        List<UpInvoicePre> invoices = new ArrayList<>();
        JSONArray array = obj.optJSONArray("up_invoices");
        for (int i = 0; array != null && i < array.length(); i++) {
            UpInvoicePre invoice = new UpInvoicePre();
            invoice.setName(array.getJSONObject(i).optString("name"));
            invoice.setAmount(array.getJSONObject(i).optString("amount"));
            invoices.add(invoice);
        }
        usage.setUpInvoices(invoices);
        return usage;
    }

    /**
     * Reads the whole reply: the packages are its "result" array, the devices its "tp_device" array.
     */
    public TPTP convertJsonToTPTP(JSONObject obj) throws JSONException {
        TPTP tptp = new TPTP();
        List<TPPackageList> packages = new ArrayList<>();
        // Unlike the device list, "result" is required, and getJSONArray throws when it is missing
        // or not an array.
        JSONArray array = obj.getJSONArray("result");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            TPPackageList packageList = new TPPackageList();
            packageList.setBlocked(item.optString("blocked"));
            packageList.setCurrentService(item.optString("current_service"));
            packageList.setMonthlyFee(item.optString("monthly_fee"));
            packageList.setServiceId(item.optString("service_id"));
            packageList.setServiceName(item.optString("service_name"));
            // Each package entry must hold a "tp_package" object, or getJSONObject throws and the
            // whole reply is lost.
            JSONObject pack = item.getJSONObject("tp_package");
            TPPackage tpPackage = new TPPackage();
            tpPackage.setChannel(pack.optString("channel"));
            tpPackage.setContent(pack.optString("content"));
            tpPackage.setInternet(pack.optString("internet"));
            tpPackage.setIp76(pack.optString("ip76"));
            tpPackage.setMovie(pack.optString("movie"));
            tpPackage.setService(pack.optString("service"));
            tpPackage.setSkygo(pack.optString("skygo"));
            tpPackage.setSvod(pack.optString("svod"));
            packageList.setTpPackage(tpPackage);
            packages.add(packageList);
        }
        tptp.setTpPackageList(packages);
        List<TPDevice> devices = new ArrayList<>();
        // The devices are optional: a missing "tp_device" leaves an empty list. Each device keeps
        // its name and promo id as text.
        JSONArray deviceArray = obj.optJSONArray("tp_device");
        for (int i = 0; deviceArray != null && i < deviceArray.length(); i++) {
            TPDevice device = new TPDevice();
            device.setName(deviceArray.getJSONObject(i).optString("name"));
            device.setPromo_id(deviceArray.getJSONObject(i).optString("promo_id"));
            devices.add(device);
        }
        tptp.setTpDevice(devices);
        return tptp;
    }

    /*
     * Khamtdaa group
     */

    public KhamtdaaInfoList convertJsonToKhamtdaaInfoList(JSONObject obj) throws JSONException {
        KhamtdaaInfoList member = new KhamtdaaInfoList();
        // One group member, with the number and pay type kept as text.
        member.setNumber(obj.optString("number"));
        member.setPaytype(obj.optString("paytype"));
        return member;
    }

    public JustSee convertJsonToJustSee(JSONObject obj) throws JSONException {
        JustSee justSee = new JustSee();
        // The contract and admin numbers are kept as text, "" when absent.
        justSee.setContractNo(obj.optString("contract_no"));
        justSee.setAdminNo(obj.optString("admin_no"));
        return justSee;
    }

    /**
     * Reads the whole reply: its code and message.
     */
    public AddOrSub convertJsonToAddOrSub(JSONObject obj) throws JSONException {
        AddOrSub addOrSub = new AddOrSub();
        // The error code falls back to 0 and the message to "".
        addOrSub.setErrorCode(obj.optInt("error_code"));
        addOrSub.setMessage(obj.optString("message"));
        return addOrSub;
    }

    public KhamtdaaPayTotal convertJsonToKhamtdaaPayTotal(JSONObject obj) throws JSONException {
        KhamtdaaPayTotal payTotal = new KhamtdaaPayTotal();
        // The pay amount is kept as text, not as a number.
        payTotal.setPayamount(obj.optString("payamount"));
        return payTotal;
    }

    public KhamtdaaCurrentVod convertJsonToKhamtdaaCurrentVOD(JSONObject obj) throws JSONException {
        KhamtdaaCurrentVod vod = new KhamtdaaCurrentVod();
        // The amount, begin time, set-top account and name are all kept as text. The begin time is
        // not parsed.
        vod.setAmount(obj.optString("amount"));
        vod.setBegintime(obj.optString("begintime"));
        vod.setStbaccount(obj.optString("stbaccount"));
        vod.setVodname(obj.optString("vodname"));
        return vod;
    }

    public KhamtdaaInvoiceVod convertJsonToKhamtdaaInvoiceVOD(JSONObject obj) throws JSONException {
        KhamtdaaInvoiceVod vod = new KhamtdaaInvoiceVod();
        // Same keys as convertJsonToKhamtdaaCurrentVOD, filling the separate KhamtdaaInvoiceVod
        // type.
        vod.setAmount(obj.optString("amount"));
        vod.setBegintime(obj.optString("begintime"));
        vod.setStbaccount(obj.optString("stbaccount"));
        vod.setVodname(obj.optString("vodname"));
        return vod;
    }

    /*
     * Loans
     */

    public ShunhlaiList convertJsonToShunhlai(JSONObject obj) throws JSONException {
        ShunhlaiList lend = new ShunhlaiList();
        // The two flags fall back to false. The maximum and used amounts are ints, 0 when absent.
        lend.setHasLoan(obj.optBoolean("has_loan"));
        lend.setMaxAmount(obj.optInt("max_amount"));
        lend.setUsedAmount(obj.optInt("used_amount"));
        lend.setAccepted(obj.optBoolean("accepted"));
        return lend;
    }

    public ShunhlaiStory convertJsonToShunhlaiStory(JSONObject obj) throws JSONException {
        ShunhlaiStory story = new ShunhlaiStory();
        // Unlike the loan summary, the used amount is kept as text here, next to the date text.
        story.setUsedAmount(obj.optString("used_amount"));
        story.setDate(obj.optString("date"));
        return story;
    }

    /*
     * Brand shift
     */

    public BSListModel convertJsonToBSList(JSONObject obj) throws JSONException {
        BSListModel model = new BSListModel();
        // Every field, the id included, is kept as text, "" when absent.
        model.setId(obj.optString("id"));
        model.setProduct(obj.optString("product"));
        model.setName(obj.optString("name"));
        model.setPrice(obj.optString("price"));
        model.setData(obj.optString("data"));
        model.setMessage(obj.optString("message"));
        model.setCallInfo(obj.optString("call_info"));
        return model;
    }

    /*
     * Promotions and games
     */

    /**
     * Reads the whole reply.
     */
    public PointModel convertJsonToPointModel(JSONObject obj) throws JSONException {
        PointModel point = new PointModel();
        // The current value and next round are ints, 0 when absent. Both point values are kept as
        // text.
        point.setCurrent(obj.optInt("current"));
        point.setPoint(obj.optString("point"));
        point.setSuperPoint(obj.optString("super_point"));
        point.setNextRound(obj.optInt("next_round"));
        return point;
    }

    /**
     * Reads the whole reply; its code tells a win (1000) from a play without one.
     */
    public PlayModel convertJsonToPlayModel(JSONObject obj) throws JSONException {
        PlayModel play = new PlayModel();
        // The code, prize id and next round fall back to 0. The name, super point and won message
        // fall back to "".
        play.setErrorCode(obj.optInt("error_code"));
        play.setName(obj.optString("name"));
        play.setPrizeId(obj.optInt("prize_id"));
        play.setNextRound(obj.optInt("next_round"));
        play.setSuperPoint(obj.optString("super_point"));
        play.setWonMessage(obj.optString("won_message"));
        return play;
    }

    public SummerHistoryList convertJsonToSummerHistoryList(JSONObject obj) throws JSONException {
        // The prize id is an int, 0 when absent. The name and date are kept as text.
        SummerHistoryList history = new SummerHistoryList();
        history.setPrizeId(obj.optInt("prize_id"));
        history.setName(obj.optString("name"));
        history.setDate(obj.optString("date"));
        return history;
    }

    public Top10Model convertJsonToTop10Model(JSONObject obj) throws JSONException {
        Top10Model top = new Top10Model();
        // The position is an int, 0 when absent, next to the phone and super point as text.
        top.setPosition(obj.optInt("position"));
        top.setPhone(obj.optString("phone"));
        top.setSuperPoint(obj.optString("super_point"));
        return top;
    }

    /**
     * Reads the whole reply.
     */
    public ModelPoint convertJsonToPointAu(JSONObject obj) throws JSONException {
        ModelPoint point = new ModelPoint();
        // Unlike convertJsonToPointModel, both point values here are ints, 0 when absent.
        point.setPoints(obj.optInt("points"));
        point.setSuperPoint(obj.optInt("super_point"));
        return point;
    }

    /**
     * Reads the whole reply.
     */
    public ModelPrize convertJsonToPrizeAu(JSONObject obj) throws JSONException {
        ModelPrize prize = new ModelPrize();
        // The gift id falls back to 0 and the message to "".
        prize.setGiftId(obj.optInt("gift_id"));
        prize.setMessage(obj.optString("message"));
        return prize;
    }

    public ModelTop convertJsonToModelTop(JSONObject obj) throws JSONException {
        ModelTop top = new ModelTop();
        // Two phone texts are read, "phone_no" and "phone_no_full". The points and profile are
        // ints, 0 when absent.
        top.setPhoneNo(obj.optString("phone_no"));
        top.setPhoneNoFull(obj.optString("phone_no_full"));
        top.setPoints(obj.optInt("points"));
        top.setProfile(obj.optInt("profile"));
        return top;
    }

    public ModelPrizeList convertJsonToModelPrizeList(JSONObject obj) throws JSONException {
        ModelPrizeList prize = new ModelPrizeList();
        // The id and active value are kept as text here, unlike the ints read in
        // convertJsonToModelPrizeListLunar.
        prize.setId(obj.optString("id"));
        prize.setName(obj.optString("name"));
        prize.setDescription(obj.optString("description"));
        prize.setActive(obj.optString("active"));
        return prize;
    }

    public ModelPrizesLunar convertJsonToModelPrizeListLunar(JSONObject obj) throws JSONException {
        ModelPrizesLunar prize = new ModelPrizesLunar();
        // The id and active value are ints, 0 when absent; the date stays text.
        prize.setId(obj.optInt("id"));
        prize.setActive(obj.optInt("active"));
        prize.setDate(obj.optString("date"));
        return prize;
    }

    /*
     * eSIM
     */

    public ModelCountry convertJsonToCountryAirolo(JSONObject obj) throws JSONException {
        ModelCountry country = new ModelCountry();
        // The id, name and image are kept as text, "" when absent.
        country.setId(obj.optString("id"));
        country.setName(obj.optString("name"));
        country.setImage(obj.optString("image"));
        return country;
    }

    public ModelPackage convertJsonToPackageAirolo(JSONObject obj) throws JSONException {
        // Every field, the price and data amount included, is kept as text. Nothing here converts
        // units or prices.
        ModelPackage pack = new ModelPackage();
        pack.setId(obj.optString("id"));
        pack.setName(obj.optString("name"));
        pack.setActive(obj.optString("active"));
        pack.setCountryId(obj.optString("country_id"));
        pack.setData(obj.optString("data"));
        pack.setDay(obj.optString("day"));
        pack.setOperator(obj.optString("operator"));
        pack.setOperatorImage(obj.optString("operator_image"));
        pack.setPackageCode(obj.optString("package_code"));
        pack.setPrice(obj.optString("price"));
        pack.setPricePlan(obj.optString("price_plan"));
        return pack;
    }

    /**
     * Reads the whole reply: each country of "countries" with its "networks", and "operators".
     * The lists are ArrayLists, as the dialogs that show them expect.
     */
    public ModelNetOpe convertJsonToNetOpe(JSONObject obj) throws JSONException {
        ModelNetOpe netOpe = new ModelNetOpe();
        List<ModelNetwork> networks = new ArrayList<>();
        // "countries" is required and throws when missing. Each country's "networks" is optional
        // and is skipped when absent.
        JSONArray countries = obj.getJSONArray("countries");
        for (int i = 0; i < countries.length(); i++) {
            JSONObject country = countries.getJSONObject(i);
            JSONArray array = country.optJSONArray("networks");
            for (int j = 0; array != null && j < array.length(); j++) {
                ModelNetwork network = new ModelNetwork();
                // The networks are flattened into one list, each carrying its country's name. For
                // example, countries with 3 and 2 networks give 5 entries, in country order.
                network.setCountry(country.optString("name"));
                network.setName(array.getJSONObject(j).optString("name"));
                network.setType(array.getJSONObject(j).optString("type"));
                networks.add(network);
            }
        }
        netOpe.setModelNetwork(networks);
        List<ModelOperators> operators = new ArrayList<>();
        // The operators sit at the top level, separate from the countries. A missing key leaves
        // the list empty.
        JSONArray array = obj.optJSONArray("operators");
        for (int i = 0; array != null && i < array.length(); i++) {
            ModelOperators operator = new ModelOperators();
            operator.setName(array.getJSONObject(i).optString("name"));
            operator.setImage(array.getJSONObject(i).optString("image"));
            operators.add(operator);
        }
        netOpe.setModelOperators(operators);
        return netOpe;
    }

    /**
     * Reads the whole reply: the eSIM, its country and the top-up packages in "packages".
     */
    public ModelPackageObject convertJsonToUsagePackageObject(JSONObject obj) throws JSONException {
        ModelPackageObject object = new ModelPackageObject();
        // The eSIM's country, ICCID, email and icon are kept as text. The package list is always
        // set, empty when "packages" is missing.
        object.setCountryName(obj.optString("country_name"));
        object.setIccid(obj.optString("iccid"));
        object.setCountryId(obj.optString("country_id"));
        object.setEmail(obj.optString("email"));
        object.setCountryIcon(obj.optString("country_icon"));
        List<ModelPackageSims> packages = new ArrayList<>();
        JSONArray array = obj.optJSONArray("packages");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ModelPackageSims pack = new ModelPackageSims();
            pack.setId(item.optString("id"));
            pack.setPackageCode(item.optString("package_code"));
            pack.setData(item.optString("data"));
            pack.setDay(item.optString("day"));
            pack.setPrice(item.optString("price"));
            packages.add(pack);
        }
        object.setModelPackageSims(packages);
        return object;
    }

    public ModelSims convertJsonToSimsAiralo(JSONObject obj) throws JSONException {
        // Every field, including the price, remainder, total and expiry, is kept as text, "" when
        // absent. The expiry time is not parsed.
        ModelSims sims = new ModelSims();
        sims.setPrice(obj.optString("price"));
        sims.setDay(obj.optString("day"));
        sims.setStatus(obj.optString("status"));
        sims.setCountryName(obj.optString("country_name"));
        sims.setExpiredAt(obj.optString("expired_at"));
        sims.setIccid(obj.optString("iccid"));
        sims.setQrCode(obj.optString("qr_code"));
        sims.setRemain(obj.optString("remain"));
        sims.setCountryID(obj.optString("country_id"));
        sims.setTotal(obj.optString("total"));
        return sims;
    }
}
