package mn.skytel.selfcare.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelCountry;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelNetOpe;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackage;
import mn.skytel.selfcare.activity.Airolo.Lists.ModelPackageObject;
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
import mn.skytel.selfcare.model.BackToken;
import mn.skytel.selfcare.model.BasketResult;
import mn.skytel.selfcare.model.BillSkymediaList;
import mn.skytel.selfcare.model.BillSkymediaListPrevious;
import mn.skytel.selfcare.model.CallSummaryResult;
import mn.skytel.selfcare.model.ContentList;
import mn.skytel.selfcare.model.Contract;
import mn.skytel.selfcare.model.DataChainDetailResult;
import mn.skytel.selfcare.model.DataPack;
import mn.skytel.selfcare.model.DataPkgForUser;
import mn.skytel.selfcare.model.DataPkgGroup;
import mn.skytel.selfcare.model.DataUsage;
import mn.skytel.selfcare.model.GuideList;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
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
import mn.skytel.selfcare.model.News;
import mn.skytel.selfcare.model.NewsDetail;
import mn.skytel.selfcare.model.NewsResult;
import mn.skytel.selfcare.model.NuatED;
import mn.skytel.selfcare.model.NuatList;
import mn.skytel.selfcare.model.NuatListSkymedia;
import mn.skytel.selfcare.model.NumberPrice;
import mn.skytel.selfcare.model.NumberPricePlan;
import mn.skytel.selfcare.model.NumberPriceResult;
import mn.skytel.selfcare.model.NumberSearchResult;
import mn.skytel.selfcare.model.OrderCreate;
import mn.skytel.selfcare.model.OrderHistoryDetail;
import mn.skytel.selfcare.model.OrderHistoryResult;
import mn.skytel.selfcare.model.Pack;
import mn.skytel.selfcare.model.PackageCalculateResult;
import mn.skytel.selfcare.model.PaymentResult;
import mn.skytel.selfcare.model.Prefix;
import mn.skytel.selfcare.model.Product;
import mn.skytel.selfcare.model.ProductsResult;
import mn.skytel.selfcare.model.PromoList;
import mn.skytel.selfcare.model.QPayQRResult;
import mn.skytel.selfcare.model.QpaySkymedia;
import mn.skytel.selfcare.model.RegisterCheckLink;
import mn.skytel.selfcare.model.ShakersResult;
import mn.skytel.selfcare.model.ShunhlaiList;
import mn.skytel.selfcare.model.ShunhlaiStory;
import mn.skytel.selfcare.model.SkyNetData;
import mn.skytel.selfcare.model.SkyNetDataInfo;
import mn.skytel.selfcare.model.SkymediaLoginResult;
import mn.skytel.selfcare.model.Slide;
import mn.skytel.selfcare.model.SmartHomeMembers;
import mn.skytel.selfcare.model.SmartHomeMembersSkymedia;
import mn.skytel.selfcare.model.SummerHistoryList;
import mn.skytel.selfcare.model.TPTP;
import mn.skytel.selfcare.model.Tariff;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.UpInfoList;
import mn.skytel.selfcare.model.UpUsageList;
import mn.skytel.selfcare.model.UpUsageListPre;
import mn.skytel.selfcare.model.UsageNewModel;
import mn.skytel.selfcare.model.UserResult;
import mn.skytel.selfcare.model.UserSkymedia;
import mn.skytel.selfcare.model.Variant;
import mn.skytel.selfcare.model.VatReceipt;
import mn.skytel.selfcare.model.VatReceiptInfo;
import mn.skytel.selfcare.skymedia.WifiPassword.WifiList;
import mn.skytel.selfcare.util.JSONParsable;
import mn.skytel.selfcare.util.JSONParse;
import mn.skytel.selfcare.util.cache.MySingleton;
import mn.skytel.selfcare.util.parser.DataPkgUsageParser;
import mn.skytel.selfcare.util.parser.DataShareMembersParser;
import mn.skytel.selfcare.util.parser.DataShareUsageParser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds static Volley plumbing for the selfcare endpoints. Each public call builds one
 * request, adds it to the shared queue and reports the outcome through a SkyRequestEvent.
 */

public class SkyRequest {
	private static String base;
	private static String baseUrl;
	private static String skymediaBaseUrl;
	private static String skymediaBaseUrlPromo;
	private static RequestQueue requestQueue;
	private static Context context;
    private static final int DEFAULT_REQUEST_TIMEOUT_MILLIS = 25_000;
    private static final float DEFAULT_REQUEST_BACKOFF_MULTIPLIER = 1.0f;
    private static final int DEFAULT_REQUEST_MAX_RETRIES = 3;
    /**
     * These keys are shared by most responses. Login reads its error text from "msg" instead of
     * KEY_ERROR_MESSAGE.
     */
    private static final String KEY_ERROR_CODE = "error_code",
            KEY_ERROR_MESSAGE = "message",
            KEY_CURRENT_VOD = "current_vod_list";

	/**
	 * This is the callback for a single request. Volley delivers responses on the main thread, so
	 * both methods run there.
	 */
	public interface SkyRequestEvent<T> {
		void onSuccess(T data);

		void onError(SkyRequestError e);
	}

	/**
	 * Same contract as SkyRequestEvent, for calls that deliver two results together.
	 */
	public interface SkyRequestExtEvent<T, V> {
		void onSuccess(T response, V response2);
		void onError(SkyRequestError error);
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		SkyRequest.context = context;
	}

	/**
	 * This only takes effect while requestQueue is null. Later calls, even with another context,
	 * change nothing, so use setContext to replace the stored context.
	 */
	public static void init(Context context) {
		if (requestQueue == null) {
			baseUrl = context.getResources().getString(R.string.base_url);
			base = context.getResources().getString(R.string.base);
			SkyRequest.context = context;
			requestQueue = Volley.newRequestQueue(context);
			requestQueue.start();
		}
	}

	/**
	 * The queue is stopped but kept. init will not rebuild it, and requests added afterwards are
	 * queued but not dispatched until it is started again.
	 */
	public static void dispose() {
		if (requestQueue != null)
			requestQueue.stop();
	}

	public static void getRecover(final SkyRequestEvent<String> event,
			Context context, String phone) {
		// The prefix is loaded lazily so the URL can be built without init having run. The
		// requestQueue used below still requires init.
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base + (context.getResources().getString(R.string.recover));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					// A response body that is not JSON arrives as a String and is reported as a
					// parse error; any other non-JSONObject result fails the cast below and ends
					// in the catch.
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					if (!jObject.isNull("error_code")) {
						// Only error_code 1000 counts as success here. Any other code is passed to
						// the caller with the server's code and message rather than the generic
						// parse error.
						if (jObject.getInt("error_code") == 1000) {
							event.onSuccess(jObject.getString("message"));
						} else {
							// The third argument is always 3 on this path, for both recover calls.
							event.onError(new SkyRequestError(jObject
									.getInt("error_code"), jObject
									.getString("message"),
									3));
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					// An exception thrown from inside event.onSuccess also lands here, so a caller
					// can receive onError after onSuccess has already run.
					event.onError(SkyRequestError.parseError());
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					// Every transport failure, including timeouts and HTTP error statuses,
					// collapses into the same parse error, so callers cannot tell them apart.
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		// With caching off, each call goes to the network and no earlier response is replayed.
		request.setShouldCache(false);
		// The timeout is 25000 ms with 0 retries, so each call makes one attempt and fails after
		// 25 s without an answer.
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParameter("phone_number", phone);
		requestQueue.add(request);
	}

	public static void getRecoverCheck(final SkyRequestEvent<String> event,
			Context context, String code, String phoneNumber) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base
				+ (context.getResources().getString(R.string.recover_check));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					if (!jObject.isNull("error_code")) {
						// A successful check hands back the fixed string "success" instead of the
						// server message.
						if (jObject.getInt("error_code") == 1000) {
							event.onSuccess("success");
						} else {
							event.onError(new SkyRequestError(jObject
									.getInt("error_code"), jObject
									.getString("message"),
									3));
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParameter("phone_number", phoneNumber);
		request.addParameter("code", code);
		requestQueue.add(request);
	}

	/**
	 * ТАНИХ
	 *
	 * @param event
	 * @param context
	 * @param phoneNumber
	 * @param password
	 */
	public static void login(final SkyRequestEvent<LoginResult> event,
			Context context, String phoneNumber, String password) {
		// Login and getCode build on baseUrl, while most other calls build on base. The two
		// prefixes are separate resources.
		if (baseUrl == null)
			baseUrl = context.getResources().getString(R.string.base_url);
		String url = baseUrl
				+ (context.getResources().getString(R.string.url_login));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					System.out.println("login result = " + jObject);
					LoginResult result = new LoginResult();
					JSONParse jsonParse = new JSONParse();

					if (!jObject.isNull("status")) {
						result.setStatus(jObject.getInt("status"));
						// Status 1 and status 3 are parsed into a fresh LoginResult by different
						// converters. The object built just above is replaced, so its fields do
						// not carry over.
						if (jObject.getInt("status") == 1) {
							result.setErrorMessage(null);
							result = jsonParse.convertJsonToLoginResult(jObject);
							event.onSuccess(result);
						} else if (jObject.getInt("status") == 3) {
							result = jsonParse.convertJsonToLoginEmailResult(jObject);
							event.onSuccess(result);
						} else {
							result.setErrorMessage(jObject.getString("message"));
							event.onSuccess(result);
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					e.printStackTrace();
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					e.printStackTrace();
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		// With 3 retries and the default backoff multiplier of 1, the timeout doubles per attempt:
		// 25, 50, 100 and 200 s, up to 375 s over four attempts before the error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				3,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		request.addParameter("phone_number", phoneNumber);
		request.addParameter("password", password);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// This is null when no firebase_token has been stored in the default preferences.
		request.addParameter("firebase_token", sp.getString("firebase_token", null));
		requestQueue.add(request);
	}

	public static void facebookLogin(final SkyRequestEvent<UserResult> event,
			Context context, String accessToken) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base
				+ (context.getResources().getString(R.string.url_fb_login));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("resultObject: " + jObject);
					JSONParse jsonParse = new JSONParse();
					if (!jObject.isNull("error_code")) {
						if (jObject.getInt("error_code") == 1000) {
							JSONObject result = jObject.getJSONObject("result");
							event.onSuccess(jsonParse.convertJsonToUserResult(result));
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.GET, url, null,
				successListener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		request.addParameter("access_token", accessToken);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		request.addParameter("firebase_token", sp.getString("firebase_token", null));
		requestQueue.add(request);
	}

	public static void addPhone(final SkyRequestEvent<String> event,
			Context context, String phoneNumber, long id) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base
				+ (context.getResources().getString(R.string.url_add_phone));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					if (!jObject.isNull("error_code")) {
						// Several outcomes arrive through onSuccess. Callers tell them apart by
						// value: "success" for 1000, the literal "3002" for 3002, and a localized
						// message for 3000 and 3001.
						if (jObject.getInt("error_code") == 1000) {
							event.onSuccess("success");
						} else if (jObject.getInt("error_code") == 3001) {
							event.onSuccess(context
					                .getResources()
					                .getString(
					                        SkytelApplication.isEn?
											R.string.en_registered_number
											:R.string.registered_number));
						} else if (jObject.getInt("error_code") == 3002) {
							event.onSuccess("3002");
						} else if (jObject.getInt("error_code") == 3000) {
							event.onSuccess(context
					                .getResources()
					                .getString(
					                        SkytelApplication.isEn?
											R.string.en_not_skytel_number
											:R.string.not_skytel_number));
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		// No retry policy is set, so Volley's default applies: a 2500 ms timeout with one retry.
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.addParameter("phone_number", phoneNumber);
		request.addParameter("user_id", String.valueOf(id));
		requestQueue.add(request);
	}

	public static void getCode(final SkyRequestEvent<String> event,
			Context context, String phoneNumber) {
		if (baseUrl == null)
			baseUrl = context.getResources().getString(R.string.base_url);
		String url = baseUrl
				+ (context.getResources().getString(R.string.url_execute_code));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					if (!jObject.isNull("status")) {
						// This endpoint signals success with status 0, unlike the status 1 used by
						// login and register.
						if (jObject.getInt("status") == 0) {
							event.onSuccess(jObject.getString("message"));
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.addParameter("phone_number", phoneNumber);
		requestQueue.add(request);
	}
	
	public static void getFrontToken(final SkyRequestEvent<TokenChange> event,
			Context context, String accessToken) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base
				+ (context.getResources().getString(R.string.url_front_token));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					// The whole body goes to the converter without an error_code or status check.
					// Error bodies reach onSuccess unless the converter throws.
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("token error = " + jObject);
					JSONParse jsonParse = new JSONParse();
					event.onSuccess(jsonParse.convertJsonToTokenChange(jObject));
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
					System.out.println("token getFrontToken error 1= " + e.getMessage());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
					System.out.println("token getFrontToken error 2= " + volleyError.getMessage());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
					System.out.println("token getFrontToken error 3= " + volleyError.getMessage());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		// The access token travels as the "token" header, and no body parameters are sent.
		request.addHeader("token", accessToken);
		requestQueue.add(request);
	}

	public static void getBackToken(final SkyRequestEvent<BackToken> event,
			Context context, String frontToken) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base
				+ (context.getResources().getString(R.string.url_back_token));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();

					JSONParse jsonParse = new JSONParse();
					event.onSuccess(jsonParse.convertJsonToBackToken(jObject));
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.GET, url, null,
				successListener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * БҮРТГЭЛТЭЙ ШАЛГАХ
	 */
	public static void registerCheck(final SkyRequestEvent<String> event, Context context, String phoneNumber) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base + (context.getResources().getString(R.string.url_register_check));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("registerCheck = "+jObject);

					// The codes map like addPhone's, plus 3004. Only "success" and "3002" are
					// fixed strings; the rest are localized texts, so callers must not compare
					// against those texts.
					if (!jObject.isNull("error_code")) {
						if (jObject.getInt("error_code") == 1000) {
							event.onSuccess("success");
						} else if (jObject.getInt("error_code") == 3000) {
							event.onSuccess(context
					                .getResources()
					                .getString(
					                        SkytelApplication.isEn?
											R.string.en_not_skytel_number
											:R.string.not_skytel_number));
						} else if (jObject.getInt("error_code") == 3001) {
							event.onSuccess(context
					                .getResources()
					                .getString(
											SkytelApplication.isEn?
													R.string.en_registered_number
													:R.string.registered_number));
						} else if (jObject.getInt("error_code") == 3004) {
							event.onSuccess(context
					                .getResources()
					                .getString(
											SkytelApplication.isEn?
													R.string.en_email_activation_required
													:R.string.email_activation_required));
						} else if (jObject.getInt("error_code") == 3002) {
							event.onSuccess("3002");
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		request.addParameter("phone_number", phoneNumber);
		requestQueue.add(request);
	}
	/**
	 * БҮРТГЭХ
	 */

	public static void register(final SkyRequestEvent<String> event, Context context, String phone, String password, String name, String pushId) {
		// The resource string is used as the full URL with no base prefix, unlike the calls above.
		String url = context.getResources().getString(R.string.url_register);
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("register error= "+jObject);
					if (!jObject.isNull("status")) {
						// Any status other than 1 still goes to onSuccess, carrying the text under
						// "error_messege". If that key is absent, getString throws and the caller
						// gets a parse error instead.
						if (jObject.getInt("status") == 1) {
							event.onSuccess("success");
						} else {
							event.onSuccess(jObject.getString("error_messege"));
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParameter("phone", phone);
		request.addParameter("firstname", name);
		request.addParameter("password", password);
		requestQueue.add(request);
	}
	/**
	 * БАТАЛГААЖУУЛАЛТЫГ ШАЛГАХ
	 */
	public static void securityCheckLink(final SkyRequestEvent<RegisterCheckLink> event, Context context, String type, String token) {
		if (base == null)
			base = context.getResources().getString(R.string.base);
		String url = base + (context.getResources().getString(R.string.url_security_check_link));
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("securityCheckLink = "+jObject);

					if (!jObject.isNull("error_code")) {
						if (jObject.getInt("error_code") == 1000) {
							// A 1000 response without a "result" object is treated as a failure,
							// not an empty success.
							if(!jObject.isNull("result")) {
								JSONObject obj = jObject.getJSONObject("result");
								event.onSuccess((new JSONParse()).convertJsonToRegisterCheckLink(obj));
							} else {
								event.onError(SkyRequestError.parseError());
							}
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParameter("type", type);
		request.addParameter("token", token);
		requestQueue.add(request);
	}

	public static void confirmRegistration(final SkyRequestEvent<String> event, Context context, String phone, String code) {
		// This is a full URL taken straight from resources, with no base prefix.
		String url = context.getResources().getString(R.string.url_confirm_registration);
		Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String) {
						event.onError(SkyRequestError.parseError());
						return;
					}
					JSONObject jObject = (JSONObject) response.getResult();
					System.out.println("confirmRegistration = "+jObject);
					if (!jObject.isNull("status")) {
						if (jObject.getInt("status") == 1) {
							event.onSuccess("success");
						} else if (jObject.getInt("status") == 2) {
							event.onSuccess(jObject.getString("message"));
						} else {
							event.onError(SkyRequestError.parseError());
						}
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		NetworkRequest request = new NetworkRequest(Method.POST, url, null,
				successListener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.addParameter("phone", phone);
		request.addParameter("code", code);
		requestQueue.add(request);
	}

	/*
	 * Sends the app's HTTP requests through a single shared RequestQueue
	 * and reports the parsed results through SkyRequestEvent callbacks.
	 */

    /**
     * to recover user forgotten password
     *
     * @param event
     * @param context
     * @param phoneNumber
     */
    public static void recover(final SkyRequestEvent<String> event, Context context, String phoneNumber) {

        // Sets baseUrl only if no earlier call has done so. Every method that uses baseUrl repeats
        // this check, so call order does not matter.
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_recover_password);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // a String result means the response was not JSON
                    if (response.getResult() instanceof String) {
                        // A String result is treated as unparseable, so an HTML or plain-text
                        // error page never reaches the JSON branch.
                        event.onError(SkyRequestError.parseError());

                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("recover code = "+jsonObject);
                        // This service signals success with status 0, while recoverConfirm and the
                        // contract and billing calls expect 1. The skymedia and news calls use
                        // error_code 1000 instead. Each check must match its own service.
                        if (!jsonObject.isNull("status")) {

                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 0) {
                                event.onSuccess(jsonObject.getString("message"));
                            }

                            // ON ERROR
                            else {
                                // The message field is required here too. If it is missing,
                                // getString throws and the catch below reports parseError instead
                                // of the server's code.
                                event.onError(new SkyRequestError(jsonObject.getInt("status"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Every transport failure, including timeouts and HTTP error statuses, reaches
                    // the caller as parseError. Callers cannot tell a network failure from a
                    // malformed reply.
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        // The queue's cache is never written from this request. The offline branches in other
        // methods cannot serve a stored recovery reply.
        request.setShouldCache(false);
        // 25 s timeout and 0 retries. A timed-out POST is reported once and not sent again, so the
        // recovery request goes out at most once per call. With no retries the 1.0 multiplier has
        // no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0 ,
                1.0f));
        // Sent as a request parameter of the POST, not in the url.
        request.addParameter("phone_number", phoneNumber);

        requestQueue.add(request);
    }

    /**
     * to recover password on skymedia service
     *
     * @param event
     * @param context
     * @param contract
     */
    public static void recoverPassword(final SkyRequestEvent<String> event, Context context, String contract) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.skymedia_recover_password);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // Same String check as recover, so a non-JSON body becomes parseError.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // A missing error_code or a JSON null error_code is treated as
                        // unparseable, not as a failure code.
                        if (! jsonObject.isNull("error_code")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("error_code") == 1000) {
                                // Success is error_code 1000. Any other value is passed to the
                                // caller with the server's message.
                                event.onSuccess(jsonObject.getString("message"));
                            }
                            // FOR ERROR
                            else {
                                event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                1.0f));

        request.addParameter("contract", contract);

        requestQueue.add(request);
    }

    /**
     * confirms the password recovery with the confirmation code and sets the new password
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param code
     * @param password
     */
    public static void recoverConfirm(final SkyRequestEvent<String> event, Context context, String phoneNumber, String code, String password) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_recover_password_confirm);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    // A String result means the body was not JSON and is reported as parseError.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // Success here is status 1, unlike recover, which expects 0.
                        if (! jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                // Any status-1 reply gives the fixed text "success"; the server
                                // message is not forwarded.
                                event.onSuccess("success");
                            }
                            // FOR ERROR
                            else {
                                event.onError(new SkyRequestError(jsonObject.getInt("status"),
                                        jsonObject.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);
        // Same single-attempt 25 s policy as recover, so the confirmation POST is not repeated on
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0,
                1.0f));
        request.setShouldCache(false);

        // All three values are sent as parameters. A null argument is passed to addParameter
        // unchanged.
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("confirmation_code", code);
        request.addParameter("password", password);

        requestQueue.add(request);
    }

    /**
     * retrieve home slider
     *
     * @param event
     * @param context
     */
    public static void getHomeSlider(final SkyRequestEvent<List<Slide>> event, Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_home_slide);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        // Only JSONException is caught in this listener, unlike the recover
                        // listeners, which catch Exception. Any other runtime exception thrown
                        // here is not turned into onError.
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        // FOR SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {

                            // Expects result.sliderList. An empty array gives onSuccess with an
                            // empty list, not an error.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("sliderList");
                            List<Slide> slides = new ArrayList<>();
                            JSONParse jsonParse = new JSONParse();
                            // Items are converted in server order. One malformed item fails the
                            // whole list through the JSONException catch.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                slides.add(jsonParse.convertJsonToSlideList(jsonArray.getJSONObject(i)));
                            }
                            event.onSuccess(slides);
                        }
                        // ELSE EVENT ON ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    // Also reached when error_code or message is missing, because getInt and
                    // getString throw JSONException.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // Offline: answer from the queue cache under the same url key, or report noInternet when
        // nothing is stored.
        if (! isNetworkAvailable(context)) {

            // The lookup goes through MySingleton's queue, and the result is compared against
            // requestQueue's policies. An entry exists only if it was stored under this exact url,
            // because the online branch below sends with setShouldCache(false).
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    // Every Java platform must support UTF-8, so the catch below is there to
                    // satisfy the checked exception.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                // Reported synchronously, before getHomeSlider returns.
                event.onError(SkyRequestError.noInternet());
            }
        } else {

            NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                    url, null, listener, errorListener);
            // 25 s timeout, up to 3 retries. Volley adds timeout × multiplier after each attempt,
            // so attempts wait 25, 50, 100 and 200 s. A dead link can take about 375 s before
            // onError.
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                    1.0f));
            // The response is not stored, so this online path never refills the entry the offline
            // branch reads.
            httpRequest.setShouldCache(false);

            requestQueue.add(httpRequest);
        }
    }

    /**
     * to retrieve home news content
     *
     * @param event
     * @param context
     */
    public static void getHomeNews(final SkyRequestEvent<List<News>> event, Context context) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_home_news);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // ON ERROR
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        System.out.println("newb chsdbh === "+response.getResult());
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        // ON SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {
                            // Expects result.newsList. An empty array gives an empty list, and a
                            // malformed item fails the whole list.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("newsList");
                            List<News> newsList = new ArrayList<>();
                            JSONParse jsonParse = new JSONParse();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                newsList.add(jsonParse.convertJsonToNews(jsonArray.getJSONObject(i)));
                            }

                            event.onSuccess(newsList);
                        }
                        // UNDEFINED ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    // Also covers a missing error_code or message, because getInt and getString
                    // throw JSONException.
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch error === "+ex.getMessage());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh onErrorResponse error === "+error.getMessage());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch onErrorResponse === "+error.getMessage());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("newb chsdbh catch UnsupportedEncodingException === "+e.getMessage());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

            NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                    url, null, listener, errorListener);
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                    1.0f));
            httpRequest.setShouldCache(false);

            requestQueue.add(httpRequest);
        }
    }

    /**
     * to get news detail
     *
     * @param event
     * @param context
     * @param id
     */
    public static void getHomeNewsDetail(final SkyRequestEvent<NewsDetail> event, Context context, long id) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        // The template holds "-" as the id placeholder.
        String url = context.getResources().getString(R.string.url_home_news_detail);
        // Every "-" in the template is replaced. For example, a template "x/-/y" with id 42
        // becomes "x/42/y", so the template must contain no other hyphens.
        url = url.replace("-", id+"");
        // base is prepended after the replace, so hyphens in the base are left intact.
        url = base + url;

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // ON ERROR
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());

                    } else {
                        JSONObject jsonObject = (JSONObject) response.getResult();
                        System.out.println("newsdetail ====" + jsonObject);
                        // ON SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {

                            // The detail lives at result.content. A missing key throws and is
                            // reported as parseError.
                            JSONObject newsDetailJson = jsonObject.getJSONObject("result").getJSONObject("content");
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToNewsDetail(newsDetailJson));
                        }

                        // UNDEFINED ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    }
                } catch (JSONException ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

        NetworkRequest httpRequest = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                1.0f));
        httpRequest.setShouldCache(false);

        requestQueue.add(httpRequest);
        }
    }

    /**
     * to get a page of news, optionally filtered by category
     *
     * @param event
     * @param context
     * @param page
     * @param queryParam
     */
    public static void getInformationNews(final SkyRequestEvent<NewsResult> event, Context context, int page, String queryParam) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_news_result);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // This listener has no String check. A non-JSON body fails this cast with
                    // ClassCastException, and the catch below reports it as parseError.
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    // A missing or JSON-null error_code is treated as unparseable.
                    if (! jsonObject.isNull("error_code")) {
                        // FOR SUCCESS
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToNewsResult(jsonObject.getJSONObject("result")));
                        }

                        // FOR ERROR
                        else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"),
                                    jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);

            // The lookup uses only the base url, while page, value and category are added as
            // request parameters. Which cached page is returned does not depend on the arguments.
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {

        NetworkRequest request = new NetworkRequest(Request.Method.GET,
                url, null, listener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(25000, 3,
                1.0f));
        request.setShouldCache(false);

        // The page number is sent as its decimal text, for example 2 becomes "2".
        request.addParameter("page", page+"");

        // value is sent only when a language tag is set. Otherwise the parameter is omitted
        // entirely, not sent empty.
        if (SkytelApplication.getTagLanguageValue() != null)
            request.addParameter("value", SkytelApplication.getTagLanguageValue());

        // A null queryParam means no category filter. An empty string is still sent as category.
        if (queryParam != null) {
            request.addParameter("category", queryParam);
        }
        requestQueue.add(request);
        }
    }

    /**
     * retrieve contract
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     */
    public static void getContract(final SkyRequestEvent<Contract> event, final Context context, final String phoneNumber, final String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_get_contract);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        // Success is status 1 and token expiry is status 2. Any other status, or a
                        // missing status, gives parseError.
                        if (! jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                new Contract();

                                JSONParse parse = new JSONParse();
                                event.onSuccess(parse.convertJsonToContract(jsonObject));
                            }

                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                // Status 2 counts as token expiry only if the message contains
                                // "Token", matched case-sensitively. Any other status-2 message is
                                // reported as parseError.
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");

                                    if (message.contains("Token")) {
                                        // A null success is the token-expired signal. Callers must
                                        // check for null before using the Contract.
                                        event.onSuccess(null);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        if (! isNetworkAvailable(context)) {

            // The cache is read from requestQueue here, while the slider and news methods read it
            // through MySingleton.
            Cache cache = requestQueue.getCache();
            Cache.Entry entry = cache.get(url);

            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {
                    event.onError(SkyRequestError.parseError());
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        } else {
            // No retry policy is set here, unlike the other calls, so the request runs with
            // whatever policy NetworkRequest and Volley give it.
            NetworkRequest httpRequest = new NetworkRequest(Request.Method.POST,
                    url, null, listener, errorListener);
            httpRequest.setShouldCache(false);

            httpRequest.addParameter("phone_number", phoneNumber);
            httpRequest.addParameter("token", token);

            requestQueue.add(httpRequest);
        }
    }

    /**
     * GET CALL SUMMARY
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     * @param year
     * @param month
     */
    public static void getCallSummary(final SkyRequestEvent<CallSummaryResult> event, final Context context,
                                      final String phoneNumber, final String token,
                                      final String year, final String month) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_call_summary);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONParse jsonParse = new JSONParse();
                        JSONObject jsonObject = (JSONObject) response.getResult();

                        if (!jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                // Here message is an object carrying the payload, not the error
                                // text used by the other branches.
                                JSONObject jsonResult = jsonObject.getJSONObject("message");
                                // A status-1 reply without message.return is reported as
                                // parseError, not as an empty summary.
                                if (!jsonResult.isNull("return")) {
                                    event.onSuccess(jsonParse.convertJsonToCallSummaryResult(jsonResult.getJSONObject("return")));
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                // Here message is read as text. On status 2 it is expected to be a
                                // string, while on status 1 it is an object.
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        // Same token-expired convention as getContract:
                                        // onSuccess(null).
                                        event.onSuccess(null);

                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // This method has no offline branch. Without a network it fails through the error listener
        // as parseError, not noInternet.
        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        request.setShouldCache(false);

        // 30 s timeout and no retries, so a slow summary is reported once after 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.0f));

        // year and month are passed through as given. Their format is set by the callers.
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("year", year);
        request.addParameter("month", month);

        requestQueue.add(request);
    }

    /**
     * GET INSTANT BILL
     *
     * @param event
     * @param context
     * @param phoneNumber
     * @param token
     */
    public static void getInstantBillSummary(final SkyRequestEvent<InstantBillSummary> event, final Context context,
                                             final String phoneNumber, final String token) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_instant_bill_summary);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {

                        JSONObject jsonObject = (JSONObject) response.getResult();
                        if (!jsonObject.isNull("status")) {
                            // FOR SUCCESS
                            if (jsonObject.getInt("status") == 1) {
                                JSONParse jsonParse = new JSONParse();
                                // The whole reply object is passed to the parser, not a nested
                                // result field.
                                event.onSuccess(jsonParse.convertJsonToInstantBillSummary(jsonObject));
                            }
                            // IF TOKEN EXPIRED
                            else if (jsonObject.getInt("status") == 2) {

                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        // Same token-expired convention: a null result, not an
                                        // error.
                                        event.onSuccess(null);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST,
                url, null, listener, errorListener);

        request.setShouldCache(false);
        // 30 s timeout and a single attempt, matching getCallSummary.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0,
                1.0f));

        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

	/*
	 * Sky Request class
	 */

    /**
     * Posts phone_number, token, year and month. Status 1 is parsed into an InstantBillSummary,
     * and status 2 with a "Token" message yields onSuccess(null).
     */
    public static void getQueryBill(final SkyRequestEvent<InstantBillSummary> event, Context context,
                                    String phoneNumber, String token, String year, String month) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_query_bill);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The result is either a String or a JSONObject. A String means the body did
                    // not arrive as a JSON object, and it is reported as a parse error.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                JSONParse jsonParse = new JSONParse();
                                event.onSuccess(jsonParse.convertJsonToInstantBillSummary(resultObject));
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    // The contains() check is case-sensitive, so "token" in lower
                                    // case does not match.
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        // Results are not stored in Volley's cache, so every call reaches the server.
        request.setShouldCache(false);
        // 30000 ms timeout, 0 retries and a backoff of 1.0. A timed-out POST fails at once and is
        // not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("year", year);
        request.addParameter("month", month);
        requestQueue.add(request);
    }

    /**
     * Status 1 delivers the "invoice" field as a long. Status 2 builds an error from the status
     * code and the "invoice" text, with 3 as its third argument.
     */
    public static void getCurrentInvoice(final SkyRequestEvent<Long> event, Context context, String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_current_invoice);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("sky92 invoice = " + resultObject);
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // getLong accepts a number or a numeric string. Any other value
                                // throws and ends in the catch below as a parse error.
                                event.onSuccess(resultObject.getLong("invoice"));
                            } else if (resultObject.getInt("status") == 2) {
                                // On status 2 the "invoice" field is read as a string and passed
                                // as the error text.
                                event.onError(new SkyRequestError(resultObject.getInt("status"),
                                        resultObject.getString("invoice"), 3));
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        // 25 s timeout with no retry, as in the other methods below.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Success is error_code 1000 with a non-null "result". Any other code returns the server's
     * "message" in the error, with 3 as its third argument.
     */
    public static void getMainProduct(final SkyRequestEvent<MainProduct> event, Context context, String phoneNumber,
                                         String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_main_product);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("main product ?????? = " + resultObject);
                        if (!resultObject.isNull("error_code")) {
                            if (resultObject.getInt("error_code") == 1000) {
                                if (!resultObject.isNull("result")) {
                                    boolean isYouth = false;
                                    // "is_youth" is optional and defaults to false when it is
                                    // missing or null.
                                    if (!resultObject.isNull("is_youth")) {
                                        isYouth = resultObject.getBoolean("is_youth");
                                    }
                                    JSONObject jsonObjectResult = resultObject.getJSONObject("result");
                                    JSONParse jsonParse = new JSONParse();
                                    event.onSuccess(jsonParse.convertJsonToMainProduct(jsonObjectResult, isYouth));
                                } else {
                                    event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                            resultObject.getString("message"), 3));
                                }
                            } else {
                                event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                        resultObject.getString("message"), 3));
                            }
                        } else {
                            // This branch runs when "error_code" is missing or null. getInt then
                            // throws, so the caller receives parseError from the catch.
                            event.onError(new SkyRequestError(resultObject.getInt("error_code"),
                                    resultObject.getString("message"), 3));
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        System.out.println("here 7 request = " + request);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Get prepaid rate list service
     */
    public static void getPrepaidRate(final SkyRequestEvent<List<Tariff>> event, Context context,
                                      String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_get_prepaid_rate);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                if (!resultObject.isNull("message")) {
                                    // "message" must be an object here. On status 2 the same key
                                    // is read as a string.
                                    JSONObject returnObject = resultObject.getJSONObject("message");
                                    if (!returnObject.isNull("return")) {
                                        JSONArray returnArray = returnObject.getJSONArray("return");
                                        List<Tariff> tariffList = new ArrayList<>();
                                        // An empty array gives an empty list. If any single
                                        // element fails to convert, the whole call reports a parse
                                        // error and no partial list is delivered.
                                        for (int i = 0; i < returnArray.length(); i++) {
                                            JSONParse jsonParse = new JSONParse();
                                            tariffList.add(jsonParse.convertJsonToTariff(returnArray.getJSONObject(i)));
                                        }
                                        event.onSuccess(tariffList);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        // Unlike the other status 2 handlers, this one also
                                        // reports an error when the message lacks "Token".
                                        event.onSuccess(null);
                                    } else {
                                        event.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Swap loyalty unit
     */
    public static void swapLoyalty(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                   String token, String days){
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_loyalty_swap_unit);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                event.onSuccess("success");
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("days", days);
        requestQueue.add(request);
    }

    /**
     * Transfer Loyalty Unit
     */
    public static void loyaltyTransfer(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                   String token, String destNumber, String points) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_loyalty_transfer);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                event.onSuccess("success");
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        request.addParameter("dest_number", destNumber);
        request.addParameter("points", points);
        requestQueue.add(request);
    }

    /**
     * Get Loyalty Unit
     */
    public static void checkUnitRemain(final SkyRequestEvent<String> event, Context context, String phoneNumber,
                                             String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_check_unit);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // A status 1 response without "unit" is treated as malformed.
                                if (!resultObject.isNull("unit")) {
                                    event.onSuccess(resultObject.getString("unit"));
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * @param isYouth: check youth or not youth
     * @param product: user usage
     */
    public static void getSupServiceList(final SkyRequestEvent<List<AdditionalService>> event,
                                         Context context, boolean isYouth, String product) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_list_service);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("resultObject_add_service_skytel" + resultObject);
                        // Created before the status check so that a status 1 response with an
                        // empty serviceList still delivers an empty list rather than null.
                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                JSONArray serviceList = resultObject.getJSONArray("serviceList");
                                for (int i = 0; i < serviceList.length(); i++) {
                                    JSONParse jsonParse = new JSONParse();
                                    additionalServiceList.add(jsonParse.convertJsonToAdditionalService(serviceList.getJSONObject(i)));
                                }
                                event.onSuccess(additionalServiceList);
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error listener has no try/catch, so an exception thrown by onError
                // propagates.
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("product", product);
        requestQueue.add(request);
    }

    /**
     * @param phoneNumber: sky phone number of users
     * @param token: key between api and user
     * Additional Service
     */
    public static void checkSupService(final SkyRequestEvent<List<AdditionalService>> event, Context context,
                                                    String phoneNumber, String token) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_check_services);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        System.out.println("resultObject???????" + resultObject);
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                if (!resultObject.isNull("translation")) {
                                    // Single-service shape: "result" holds one code, and the id is
                                    // always 0.
                                    if (resultObject.get("translation") instanceof String) {
                                        resultObject.getString("translation");
                                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                                        AdditionalService additionalService = new AdditionalService();
                                        additionalService.setId((long) 0);
                                        additionalService.setCode(resultObject.getString("result"));
                                        additionalService.setIsEnabled(true);
                                        additionalServiceList.add(additionalService);
                                        event.onSuccess(additionalServiceList);
                                    } else if (resultObject.get("translation") instanceof JSONArray){
                                        // Array shape: "result" is read at the same indexes as
                                        // "translation". Example: 3 translations give ids 0, 1, 2
                                        // and codes result[0..2].
                                        JSONArray translation = resultObject.getJSONArray("translation");
                                        JSONArray result = resultObject.getJSONArray("result");
                                        List<AdditionalService> additionalServiceList = new ArrayList<>();
                                        // The loop is bounded by translation's length. If "result"
                                        // is shorter, getString throws and the call reports a
                                        // parse error; extra "result" entries are ignored.
                                        for (int i = 0; i < translation.length(); i++) {
                                            AdditionalService additionalService = new AdditionalService();
                                            additionalService.setId((long) i);
                                            additionalService.setCode(result.getString(i));
                                            additionalService.setIsEnabled(true);
                                            additionalServiceList.add(additionalService);
                                        }
                                        event.onSuccess(additionalServiceList);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    /**
     * Activate additional service
     */
    public static void activateAdditionalService(final SkyRequestEvent<NetworkResponse> event, Context context,
                                                 String phoneNumber, String token, String serviceCode) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }
        String url = baseUrl + context.getResources().getString(R.string.url_activate_service);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject resultObject = (JSONObject) response.getResult();
                        if (!resultObject.isNull("status")) {
                            if (resultObject.getInt("status") == 1) {
                                // The argument is the whole NetworkResponse, not the parsed
                                // JSONObject.
                                event.onSuccess(response);
                            } else if (resultObject.getInt("status") == 2) {
                                if (!resultObject.isNull("message")) {
                                    if (resultObject.getString("message").contains("Token")) {
                                        event.onSuccess(null);
                                    }
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.setShouldCache(false);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);
        // The server expects the camel-case key "supServiceCode", unlike the snake-case keys used
        // elsewhere.
        request.addParameter("supServiceCode", serviceCode);
        requestQueue.add(request);
    }

	/*
	 * These are static helpers for the self-care API. Each one builds a Volley request, sends it
	 * through the shared requestQueue and reports through SkyRequestEvent. Most failure paths collapse
	 * into SkyRequestError.parseError().
	 */

    /**
     * This asks the server to deactivate an additional service for a number. Status 1 is success,
     * status 2 is a token problem, and anything else is an error.
     */
    public static void deactivateAdditionalService(final SkyRequestEvent<NetworkResponse> skyRequestEvent, Context context, String msisdn, String token, String supServiceCode) {
        // The base URL is read from resources once and kept in a static field for the life of the
        // process. A later change to the resource value is not picked up.
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_deactivate_service);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    // A result that is a String is taken as a body that did not parse into a JSON
                    // object, and it is reported as a parse error.
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    // getInt throws when status is not numeric. The catch below turns that into
                    // parseError.
                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            // Unlike the price plan calls, success hands back the raw
                            // NetworkResponse rather than a string.
                            skyRequestEvent.onSuccess(response);
                        } else if (jsonObject.getInt("status") == 2){
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                // The match is case-sensitive and looks anywhere in the text. A
                                // status 2 whose message contains "Token" is reported as
                                // onSuccess(null), so callers read a null result as the token
                                // signal, not as a completed deactivation.
                                if (message.contains("Token")) {
                                    skyRequestEvent.onSuccess(null);
                                }
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            skyRequestEvent.onError(SkyRequestError.parseError());
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        // There are 0 retries. A timed-out POST is not resent, so the same deactivation is never
        // submitted twice by the retry logic. The cost is that one slow reply surfaces as an error
        // after 25 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);

        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("supServiceCode", supServiceCode);

        requestQueue.add(request);
    }

    /**
     * This activates a price plan. onSuccess carries "success", the server's message, or null for
     * the token case.
     */
    public static void grantPricePlan(final SkyRequestEvent<String> skyRequestEvent,
                                                Context context,
                                                String msisdn,
                                                String token,
                                                String code) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_activate_pack);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                skyRequestEvent.onSuccess(message);
                            } else {
                                if (jsonObject.getInt("status") == 2){
                                    if (!jsonObject.isNull("message")) {
                                        String message = jsonObject.getString("message");
                                        if (message.contains("Token")) {
                                            skyRequestEvent.onSuccess(null);
                                        }
                                    } else {
                                        skyRequestEvent.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    /**
     * This cancels a price plan. The request and reply handling are the same as grantPricePlan,
     * but it posts to the cancel URL.
     */
    public static void cancelPricePlan(final SkyRequestEvent<String> skyRequestEvent,
                                      Context context,
                                      String msisdn,
                                      String token,
                                      String code) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_cancel_pack);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (!jsonObject.isNull("message")) {
                                String message = jsonObject.getString("message");
                                skyRequestEvent.onSuccess(message);
                            } else {
                                if (jsonObject.getInt("status") == 2){
                                    if (!jsonObject.isNull("message")) {
                                        String message = jsonObject.getString("message");
                                        if (message.contains("Token")) {
                                            skyRequestEvent.onSuccess(null);
                                        }
                                    } else {
                                        skyRequestEvent.onError(SkyRequestError.parseError());
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);

        request.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                1.0f));

        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    /**
     * This recharges using loyalty points. Only status 1 is reported as "success", and this call
     * does not pass the server's message on as a success value.
     */
    public static void loyaltyRecharge(final SkyRequestEvent<String> skyRequestEvent,
                                        Context context,
                                        String msisdn,
                                        String token,
                                        String code,
                                        String amount) {
        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_activate_loyalty);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("status")) {
                        if (jsonObject.getInt("status") == 1) {
                            skyRequestEvent.onSuccess("success");
                        } else {
                            if (jsonObject.getInt("status") == 2){
                                if (!jsonObject.isNull("message")) {
                                    String message = jsonObject.getString("message");
                                    if (message.contains("Token")) {
                                        skyRequestEvent.onSuccess(null);
                                    }
                                } else {
                                    skyRequestEvent.onError(SkyRequestError.parseError());
                                }
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        }
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        // Unlike the other POST calls, no retry policy is set here. The request keeps whatever
        // policy NetworkRequest starts with.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.addParameter("phone_number", msisdn);
        request.addParameter("token", token);
        request.addParameter("code", code);
        // The amount is sent as a plain string under the key "price". It is passed through
        // unchanged, with no parsing or range check here.
        request.addParameter("price", amount);

        requestQueue.add(request);
    }

    /**
     * This fetches a page of products for a category. When offline, it falls back to a cached copy
     * if one exists.
     */
    public static void getProducts(final SkyRequestEvent<ProductsResult> skyRequestEvent, Context context, String type, String page) {
        // The product, prefix and number calls use the "base" resource, while the account actions
        // use "base_url". The two roots are cached separately.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_product);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("result cart detail product = " + jsonObject);
                    if (!jsonObject.isNull("error_code")) {
                        // Here, error_code 1000 is the only success value. Any other code is
                        // passed to the caller with the server's message.
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            JSONParse jsonParse = new JSONParse();
                            ProductsResult productsResult = jsonParse.convertJsonToProductsResult(result);
                            skyRequestEvent.onSuccess(productsResult);
                        } else {
                            int errorCode = jsonObject.getInt("error_code");
                            // A non-1000 reply without "message" makes getString throw. That lands
                            // in the catch and is reported as parseError, not as the server's
                            // code.
                            String message = jsonObject.getString("message");
                            skyRequestEvent.onError(new SkyRequestError(errorCode, message, 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        // The cached entry comes from the MySingleton queue's cache, not from requestQueue. It is
        // looked up by the bare URL, without the cat and page parameters.
        if (!isNetworkAvailable(context)) {
            // Offline: answer from the cached response if there is one
            Cache.Entry entry = MySingleton.getInstance(context).getRequestQueue().getCache().get(url);
            if (entry != null) {
                String data = null;
                try {
                    // Naming the charset as a string forces the checked
                    // UnsupportedEncodingException. UTF-8 is always available on the Java
                    // platform.
                    data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, skyRequestEvent);
                } catch (UnsupportedEncodingException e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            } else {
                // noInternet is used only when there is no connection and no cached entry. A
                // failed live request reports parseError instead.
                skyRequestEvent.onError(SkyRequestError.noInternet());
            }
        } else {
            NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);

            // The timeout is 25 s, with up to 3 retries and a backoff multiplier of 1.0. Volley
            // grows the timeout by itself on each retry, so attempts wait 25, 50, 100 and 200 s,
            // which is about 375 s in the worst case. These GETs only read data, so repeating them
            // is harmless.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    3,
                    1.0f));

            // Caching is turned off on the live request itself, so this call never writes the
            // entry that the offline branch reads.
            request.setShouldCache(false);
            request.addParameter("cat", type);
            request.addParameter("page", page);
            requestQueue.add(request);
        }
    }

    /**
     * This fetches one product by id and uses the same offline fallback as getProducts.
     */
    public static void getProductDetail(final SkyRequestEvent<Product> skyRequestEvent, Context context, String productId) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_product_detail);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // A 1000 reply whose result has no "product" is still an error for the
                            // caller.
                            if (!result.isNull("product")) {
                                JSONObject product = result.getJSONObject("product");
                                JSONParse jsonParse = new JSONParse();
                                Product product1 = jsonParse.convertJsonToProduct(product);
                                skyRequestEvent.onSuccess(product1);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            int errorCode = jsonObject.getInt("error_code");
                            String message = jsonObject.getString("message");
                            skyRequestEvent.onError(new SkyRequestError(errorCode, message, 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        if (!isNetworkAvailable(context)) {
            Cache.Entry entry = MySingleton.getInstance(context).getRequestQueue().getCache().get(url);
            if (entry != null) {
                String data = null;
                try {
                    data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, skyRequestEvent);
                } catch (UnsupportedEncodingException e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            } else {
                skyRequestEvent.onError(SkyRequestError.noInternet());
            }
        } else {
            NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    3,
                    1.0f));

            request.setShouldCache(false);
            request.addParameter("id", productId);
            requestQueue.add(request);
        }
    }

    /**
     * This fetches the number prefixes for a service. The reply has no status field, so the
     * presence of "prefix" decides success.
     */
    public static void getPrefix(final SkyRequestEvent<List<Prefix>> skyRequestEvent,
                                                final Context context, String service) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_prefix);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    List<Prefix> prefixList = new ArrayList<>();
                    JSONArray jsonArray;
                    // An empty "prefix" array is a success with an empty list. Only a missing or
                    // null key is an error.
                    if (!jsonObject.isNull("prefix")) {
                        jsonArray = jsonObject.getJSONArray("prefix");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject productObject = jsonArray.getJSONObject(i);
                            JSONParse jsonParse = new JSONParse();
                            Prefix prefix = jsonParse.convertJsonToPrefix(productObject);
                            prefixList.add(prefix);
                        }
                        skyRequestEvent.onSuccess(prefixList);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);

        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("service", service);

        requestQueue.add(request);
    }

    /**
     * This searches available numbers. All parameters are sent as given, and parsing of the reply
     * is left to JSONParse.
     */
    public static void getNumbersList(final SkyRequestEvent<NumberSearchResult> skyRequestEvent,
                                              final Context context, String service, String prefix,
                                              String affix, String type, String page) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_search_number);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    // No status or error_code check happens here. The whole object goes to the
                    // converter, and only an exception from it turns into parseError.
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    NumberSearchResult numberSearchResult = jsonParse.convertJsonNumberSearchResult(jsonObject);
                    skyRequestEvent.onSuccess(numberSearchResult);

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("service", service);
        request.addParameter("prefix", prefix);
        request.addParameter("affix", affix);
        request.addParameter("type", type);
        request.addParameter("page", page);
        request.addParameter("zzzz", "linked99");

        requestQueue.add(request);
    }

    /**
     * This fetches number prices and price plans for a price type. Either list may be absent from
     * a successful reply.
     */
    public static void getNumberPrice(final SkyRequestEvent<NumberPriceResult> skyRequestEvent,
                                              final Context context, int service) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_num_price);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();

                    List<NumberPrice> numberPriceList = new ArrayList<>();
                    List<NumberPricePlan> numberPricePlanList = new ArrayList<>();
                    NumberPriceResult numberPriceResult = new NumberPriceResult();
                    JSONArray jsonArray;

                    // "success" may arrive either as a string or as a boolean
                    if (!jsonObject.isNull("success")) {
                        // The "success" field arrives either as a JSON string or as a boolean, and
                        // the two branches below parse identically. A string must equal "true"
                        // exactly, so "True" or "1" falls to the error path.
                        if (jsonObject.get("success") instanceof  String) {
                            String isSuccess = jsonObject.getString("success");
                            if (isSuccess.equals("true")) {
                                // When "numberPrice" is absent or null, the setter is not called.
                                // The result then keeps whatever list NumberPriceResult starts
                                // with, not an empty list built here.
                                if (!jsonObject.isNull("numberPrice")) {
                                    jsonArray = jsonObject.getJSONArray("numberPrice");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPrice numberPrice = jsonParse.convertJsonToNumberPrice(numPriceJsonObject);
                                        // Entries whose service type is null are dropped. An array
                                        // where every entry lacks a service type still yields
                                        // success with an empty list.
                                        if (numberPrice.getServiceType() != null)
                                            numberPriceList.add(numberPrice);
                                    }
                                    numberPriceResult.setNumberPriceList(numberPriceList);
                                }

                                if (!jsonObject.isNull("pricePlans")) {
                                    jsonArray = jsonObject.getJSONArray("pricePlans");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPricePlan numberPricePlan = jsonParse.convertJsonToNumberPricePlan(numPriceJsonObject);
                                        numberPricePlanList.add(numberPricePlan);
                                    }
                                    numberPriceResult.setPricePlanList(numberPricePlanList);
                                }
                                skyRequestEvent.onSuccess(numberPriceResult);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else if (jsonObject.get("success") instanceof  Boolean) {
                            Boolean isSuccess = jsonObject.getBoolean("success");
                            if (isSuccess) {
                                if (!jsonObject.isNull("numberPrice")) {
                                    jsonArray = jsonObject.getJSONArray("numberPrice");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPrice numberPrice = jsonParse.convertJsonToNumberPrice(numPriceJsonObject);
                                        if (numberPrice.getServiceType() != null)
                                            numberPriceList.add(numberPrice);
                                    }
                                    numberPriceResult.setNumberPriceList(numberPriceList);
                                }

                                if (!jsonObject.isNull("pricePlans")) {
                                    jsonArray = jsonObject.getJSONArray("pricePlans");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject numPriceJsonObject = jsonArray.getJSONObject(i);
                                        JSONParse jsonParse = new JSONParse();
                                        NumberPricePlan numberPricePlan = jsonParse.convertJsonToNumberPricePlan(numPriceJsonObject);
                                        numberPricePlanList.add(numberPricePlan);
                                    }
                                    numberPriceResult.setPricePlanList(numberPricePlanList);
                                }
                                skyRequestEvent.onSuccess(numberPriceResult);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener= new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // An AuthFailureError is reported as onSuccess(null) rather than as an error.
                    // Callers must treat a null NumberPriceResult as the authorization signal and
                    // not dereference it.
                    if (error instanceof AuthFailureError) {
                        skyRequestEvent.onSuccess(null);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // The int is turned into its decimal text, so service 2 is sent as "2".
        request.addParameter("priceType", "" + service);

        requestQueue.add(request);
    }

	/*
	 * Static entry points for the JSON calls behind the basket, order, pack, card and bill screens.
	 * Each method builds its URL from string resources, queues one uncached request on the shared
	 * Volley queue, and reports through the given SkyRequestEvent.
	 */

    // Fetches the available pack / price-plan list for the given phone number.
    public static void getPackList(final SkyRequestEvent<List<Pack>> event, Context context, String phoneNumber, String token) {
        // baseUrl is read from resources on the first call and then kept for the life of the
        // process. getPackList is the only method that uses R.string.base_url; all the others
        // share base from R.string.base.
        if (baseUrl == null)
            baseUrl = context.getResources().getString(R.string.base_url);
        String url = baseUrl + context.getResources().getString(R.string.url_query_price_plan_remain);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result means the body was not turned into a JSONObject. It is
                    // reported as a parse error before any field is read.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject responseObject = (JSONObject) response.getResult();
                        System.out.println("result?????=" +responseObject);

                        List<Pack> packList = new ArrayList<>();
                        // status 1 means success, with the data under "message". status 2 is
                        // treated as success with null when its message mentions "Token". Any
                        // other status, or a missing one, is reported as a parse error.
                        if (!responseObject.isNull("status")) {
                            if (responseObject.getInt("status") == 1) {
                                if (!responseObject.isNull("message")) {
                                    JSONObject item = responseObject.getJSONObject("message");
                                    System.out.println("messageObject?????=" +item);
                                    // "return" arrives either as an array or as a single object,
                                    // and both end up in a list. A message without "return" is
                                    // still success, with an empty list.
                                    if (item.has("return")) {
                                        if (item.get("return") instanceof JSONArray) {
                                            JSONArray array = item.getJSONArray("return");
                                            System.out.println("returnArray?????=" +array);
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject object = array.getJSONObject(i);
                                                // A new JSONParse is created for each element; any
                                                // failure while converting one element aborts the
                                                // whole list and reports a parse error.
                                                Pack pack = new JSONParse().convertJsonToPack(object);
                                                packList.add(pack);
                                            }
                                        } else {
                                            Pack pack = new JSONParse().convertJsonToPack(item.getJSONObject("return"));
                                            packList.add(pack);
                                        }
                                        event.onSuccess(packList);
                                    } else
                                        event.onSuccess(packList);
                                }
                                else
                                    event.onError(SkyRequestError.parseError());
                            } else if (responseObject.getInt("status") == 2) {
                                if (!responseObject.isNull("message")){
                                    String message = responseObject.getString("message");
                                    // Only a status-2 message containing "Token" produces a result
                                    // here, and that result is null.
                                    if (message.contains("Token"))
                                        event.onSuccess(null);
                                } else
                                    event.onError(SkyRequestError.parseError());
                            }
                            else
                                event.onError(SkyRequestError.parseError());
                        } else
                            event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // Any exception inside the try lands here, including one thrown by the
                    // caller's own onSuccess. A listener that throws can therefore receive onError
                    // after onSuccess for the same response.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // Parameters are attached after construction but before the request is queued. Anything
        // added after requestQueue.add could be missed once the request is dispatched.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        // Caching is turned off so every call reaches the server. A cached basket, order or pack
        // reply would show state that may already have changed.
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        // Zero retries means a request that times out is reported once through the error listener
        // and never resent, so a slow POST cannot reach the server a second time. With no retries,
        // the 1.0 backoff multiplier has no effect.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("phone_number", phoneNumber);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    // Loads the basket contents for the logged-in user.
    public static void getBasketResult(final SkyRequestEvent<BasketResult> event,
                                       Context context, String token) {
        // base is filled by whichever of these methods runs first and is reused afterwards. A
        // later change to the resource value is not picked up while the class stays loaded.
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_basket);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        // error_code 1000 means success and 1002 is passed on as onSuccess(null).
                        // Any other code becomes a SkyRequestError carrying the server code and
                        // message. A missing error_code is a parse error.
                        if (!result.isNull("error_code")) {
                            if (result.getInt("error_code") == 1000) {
                                if (!result.isNull("result")) {
                                    JSONObject jsonObject = result.getJSONObject("result");
                                    JSONParse parse = new JSONParse();
                                    BasketResult basketResult = parse.convertJsonToBasketResult(jsonObject);
                                    event.onSuccess(basketResult);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (result.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                event.onSuccess(null);
                            } else {
                                // The third argument is 3 here and in every method except payBill,
                                // which passes 1.
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // AuthFailureError is delivered through onSuccess(null), not onError, so the
                // caller sees it the same way as error_code 1002.
                if (error instanceof AuthFailureError) {
                    // An addBasket call answered with AuthFailureError also returns null, while a
                    // confirmed add returns an empty string.
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        // This call gives up after 2500 ms, one tenth of the 25 s used by every other method here.
        // Like the others, it is not retried.
        int socketTimeout = 2500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Adds an item (product variant, or new number with a price plan or number price) to the basket.
    public static void addBasket(final SkyRequestEvent<String> event,
                               Context context, Object object, int packageTotalMrc, String serviceName,
                               int quantity, Variant variant, String serial, String bid, String token,
                               int type){
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_add_item_basket);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // addBasket has no 1002 branch, so that code reaches the caller as a
                            // SkyRequestError carrying the server message.
                            if (result.getInt("error_code") == 1000) {
                                // Success requires a non-null "result" even though its content is
                                // never read. The caller gets an empty string, which tells it
                                // apart from the null sent on AuthFailureError.
                                if (!result.isNull("result")) {
                                    event.onSuccess("");
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                            else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        // The parameters sent depend on the runtime type of object. A Product also needs a
        // non-null variant, whose id and price are sent, and it is the only branch that uses
        // quantity. The two number types send packageTotalMrc as the price and serial as the phone
        // number. An object of any other type still queues the request, but with no product
        // fields.
        if (object instanceof Product) {
            request.addParameter("product[product_id]", ((Product) object).getId() + "");
            request.addParameter("product[variant_id]", variant.getId() + "");
            request.addParameter("product[price]", variant.getVariantPrice()+"");
            request.addParameter("product[quantity]", quantity+"");
            request.addParameter("product[type]", "product");
        } else if (object instanceof NumberPricePlan) {
            NumberPricePlan bundle = (NumberPricePlan) object;
            request.addParameter("product[price]", String.valueOf(packageTotalMrc));
            request.addParameter("product[phone_number]", serial);
            request.addParameter("product[type]", "new_number");
            request.addParameter("product[sim]", bid);
            request.addParameter("product[service_type]", serviceName);
            request.addParameter("product[price_plan_chosen]", bundle.getId() + "");
            request.addParameter("product[number_price_type]", type + "");
        } else if (object instanceof NumberPrice) {
            NumberPrice plan = (NumberPrice) object;
            request.addParameter("product[price]", String.valueOf(packageTotalMrc));
            request.addParameter("product[phone_number]", serial);
            request.addParameter("product[type]", "new_number");
            request.addParameter("product[sim]", bid);
            request.addParameter("product[service_type]", serviceName);
            request.addParameter("product[price_plan]", String.valueOf(plan.getId()));
        }

        requestQueue.add(request);
    }

    // Removes a single item from the basket by id.
    public static void removeBasket(final SkyRequestEvent<String> event,
                                 Context context, String id, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // Only the resource string goes through replace, and base is prepended afterwards, so base
        // is never altered. Every "-" in the path template becomes the id, so the template should
        // hold exactly one dash. A template "remove/-" with id "7" yields "remove/7".
        String url = base + context.getResources().getString(R.string.url_remove_item_basket).replace("-", id);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            if (result.getInt("error_code") == 1000) {
                                if (!result.isNull("result")) {
                                    event.onSuccess("");
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else if (result.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                // 1002 from remove is reported as onSuccess(null), the same as an
                                // AuthFailureError from this call.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Changes the quantity of an existing basket item.
    public static void changeQuantity(final SkyRequestEvent<String> event,
                                      Context context, long id, int quantity, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_change_quantity);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // Unlike add and remove, success here does not require a "result"
                            // field; the caller gets an empty string for any 1000 reply.
                            if (result.getInt("error_code") == 1000) {
                                event.onSuccess("");
                            } else if (result.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // The same id and quantity are passed twice, once as a query string and once as a map. For
        // example, id 42 and quantity 3 give "?id=42&quantity=3" and {id=42, quantity=3}.
        String paramsLocal = "?id="+id+"&quantity="+quantity;

        HashMap<String, String> paramsNew = new HashMap<>();
        paramsNew.put("id", id+"");
        paramsNew.put("quantity", quantity+"");

        NetworkRequest request = new NetworkRequest(url, paramsLocal, responseListener, errorListener, paramsNew);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);

        requestQueue.add(request);
    }

    // Places an order for the contents of the given basket.
    public static void makeOrder(final SkyRequestEvent<OrderCreate> event,
                           Context context, String basketId, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_order);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        if (!result.isNull("error_code")) {
                            // The whole response object, not a "result" field, is handed to the
                            // parser. There is no 1002 branch here, so that code is reported as a
                            // SkyRequestError.
                            if (result.getInt("error_code") == 1000) {

                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(result);
                                event.onSuccess(orderCreate);
                            } else {
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("bid", basketId);

        requestQueue.add(request);
    }

    // Loads the detail of a single order, identified by numeric id in the URL.
    public static void getOrderHistoryList(final SkyRequestEvent<OrderHistoryDetail> event,
                                      Context context, long id, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // The id is appended with no separator, so the resource string must end exactly where the
        // id begins. A path ending in "detail/" with id 17 gives "detail/17".
        String url = base + context.getResources().getString(R.string.url_order_history_detail) + id;
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject orderHistory = (JSONObject) response.getResult();
                        JSONParse parse = new JSONParse();
                        if (!orderHistory.isNull("error_code")) {
                            if (orderHistory.getInt("error_code") == 1000) {
                                OrderHistoryDetail orderHistoryDetail = parse.convertJsonToOrderHistoryDetail(orderHistory);
                                event.onSuccess(orderHistoryDetail);
                            } else if (orderHistory.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                // 1002 for an order detail returns null, so the caller must handle
                                // a missing detail before reading fields.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(orderHistory.getInt("error_code")
                                        , orderHistory.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, mErrorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    // Loads a page of the order history list.
    public static void getOrderHistoryList(final SkyRequestEvent<OrderHistoryResult> event,
                                           Context context, int page, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_order_history);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject orderHistory = (JSONObject) response.getResult();
                        JSONParse parse = new JSONParse();
                        if (!orderHistory.isNull("error_code")) {
                            // Both 1002 and 1000 go to onSuccess, so the caller receives either
                            // null or a parsed page.
                            if (orderHistory.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                event.onSuccess(null);
                            } else if (orderHistory.getInt("error_code") == 1000) {
                                OrderHistoryResult orderHistoryResult = parse.convertJsonToOrderHistoryResult(orderHistory);
                                event.onSuccess(orderHistoryResult);
                            }
                            else {
                                event.onError(new SkyRequestError(orderHistory.getInt("error_code")
                                        , orderHistory.getString("message")
                                        , 3));
                            }
                        } else {
                            // Unlike the other methods, a response without error_code is still
                            // parsed and reported as success rather than as a parse error.
                            OrderHistoryResult orderHistoryResult = parse.convertJsonToOrderHistoryResult(orderHistory);
                            event.onSuccess(orderHistoryResult);
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        // The page number is attached as a parameter on a GET request rather than built into the
        // URL.
        request.addParameter("page", page + "");
        requestQueue.add(request);
    }

    // Buys a card (product id + variant) for the given phone number.
    public static void buyCard(final SkyRequestEvent<OrderCreate> event,
                               Context context, String code, String variantId, String phoneNumber, String token) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_card_buy);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        System.out.println("buyCard item response = " + response.getResult());
                        JSONObject responseJo = (JSONObject) response.getResult();
                        if (!responseJo.isNull("error_code")) {
                            if (responseJo.getInt("error_code") == 1000) {
                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(responseJo);
                                event.onSuccess(orderCreate);
                            } else if (responseJo.getInt("error_code") == 1001){
                                OrderCreate orderCreate = new OrderCreate();
                                orderCreate.setMessage(responseJo.getString("message"));
                                event.onSuccess(orderCreate);
                            } else if (responseJo.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()){
                                // 1002 from buyCard returns null, which is distinct from the
                                // message-only OrderCreate sent for 1001.
                                event.onSuccess(null);
                            } else {
                                event.onError(new SkyRequestError(responseJo.getInt("error_code")
                                        , responseJo.getString("message")
                                        , 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                    System.out.println("buyCard item error 1 = " + e.getMessage());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
                System.out.println("buyCard item error 1 = " + error.getMessage());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("product[product_id]", code);
        request.addParameter("product[variant_id]", variantId);
        request.addParameter("product[phone_number]", phoneNumber);
        System.out.println("buyCard item request = " + request);
        requestQueue.add(request);
    }

    // Pays a bill (price and month) for the given phone number.
    public static void payBill(final SkyRequestEvent<OrderCreate> event,
                               Context context, String price, String month, String phoneNumber) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_payment_bill);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject result = (JSONObject) response.getResult();
                        System.out.println("skytelpayment = " + result);
                        if (!result.isNull("error_code")) {
                            // payBill parses the whole response on 1000, the same way makeOrder
                            // and buyCard do, into an OrderCreate.
                            if (result.getInt("error_code") == 1000) {
                                JSONParse parse = new JSONParse();
                                OrderCreate orderCreate =  parse.convertJsonToOrderCreate(result);
                                event.onSuccess(orderCreate);
                            } else if (result.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                                event.onSuccess(null);
                            } else {
                                // payBill passes 1 as the third SkyRequestError argument, while
                                // the other methods pass 3.
                                event.onError(new SkyRequestError(result.getInt("error_code")
                                        , result.getString("message")
                                        , 1));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        int socketTimeout = 25000;//25 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        request.addParameter("product[price]", price);
        request.addParameter("product[month]", month);
        request.addParameter("product[phone_number]", phoneNumber);
        System.out.println("skytelpayment parametr = " + request);
        requestQueue.add(request);
    }

	/*
	 * Static entry points for the selfcare API. Each method builds its URL from a cached base string
	 * plus a per-endpoint resource, turns the JSON reply into a model and reports it through a
	 * SkyRequestEvent. On most endpoints, an "error_code" of 1000 means success; any other code is
	 * passed on together with the server's "message".
	 */

    /**
     * Requests a QPay payment for the given contract by GET. Error codes 1000 and 1007 both count
     * as success and are parsed the same way. Any other code becomes an error carrying the server
     * message.
     */
    public static void payDiffContract(final SkyRequestEvent<QpaySkymedia> event, final Context context, final String contract) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.skymedia_payment);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    // A body that could not be read as JSON arrives as a String. It is reported as
                    // a parse error instead of being cast.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    QpaySkymedia object = null;
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    // A reply with no "error_code" is treated as malformed, not as success.
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            object = jsonParse.convertJsonToQPAY(jsonObject);
                            event.onSuccess(object);
                        } else if (jsonObject.getInt("error_code") == 1007) {
                            JSONParse jsonParse = new JSONParse();
                            object = jsonParse.convertJsonToQPAY(jsonObject);
                            event.onSuccess(object);
                        } else {
                            // If the server sends a failing code without "message", getString
                            // throws and the catch reports a parse error instead of this error.
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply ends as a parse error, such as a
                    // failed cast, a missing "message" or a parser failure. An exception thrown by
                    // the caller's own onSuccess is caught here too, so that caller then also
                    // receives onError.
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure is delivered as onSuccess(null), not as an error, so the
                // caller's success path must handle a null result.
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
        request.setShouldCache(false);
        // The timeout is 25 seconds with zero retries, so the request is sent once only and the
        // backoff multiplier has no effect. For the POST endpoints, this means Volley never
        // resubmits an order or payment on a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("contract", contract);
        requestQueue.add(request);

    }

    /**
     * Submits an order by POST with form fields in bracket notation, such as "address[receiver]".
     * The reply is read differently for bank payments.
     */
    public static void submitOrder(final SkyRequestEvent<PaymentResult> event, final Context context, final String isShip,
                                   final String detail, final String receiver, final String receiverPhone, final String registerNumber,
                                   final String orderId, final String paymentType, final String bank,
                                   final String company_register, final String noat_type) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_order_submit);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    PaymentResult object = null;
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();

                            // paymentType is checked when the reply arrives, not when sending. A
                            // null paymentType throws here, and the caller gets a parse error even
                            // though the server accepted the order.
                            if (!paymentType.equalsIgnoreCase("bank")) {
                                // Non-bank payments expect a nested "payment" object. Bank
                                // payments expect only a top-level "url", from which a
                                // PaymentResult with type "bank" is built here.
                                if (!jsonObject.isNull("payment")) {
                                    JSONObject jsonPaymentObject = jsonObject.getJSONObject("payment");
                                    object = jsonParse.convertJsonToPaymentResult(jsonPaymentObject);
                                    event.onSuccess(object);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            } else {

                                if (!jsonObject.isNull("url")) {
                                    object = new PaymentResult();
                                    object.setType("bank");
                                    object.setUrl(jsonObject.getString("url"));
                                    event.onSuccess(object);
                                } else {
                                    event.onError(SkyRequestError.parseError());
                                }
                            }
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("address[isShip]", isShip);
        // Only detail and bank are optional. Every other field is added even when its value is
        // null.
        if (detail != null)
            request.addParameter("address[detail]", detail);
        request.addParameter("address[receiver]", receiver);
        request.addParameter("address[receiver_phone]", receiverPhone);
        request.addParameter("register[number]", registerNumber);
        request.addParameter("order_id", orderId);
        request.addParameter("payment[noat_type]", noat_type);
        request.addParameter("payment[company_register]", company_register);
        request.addParameter("payment[type]", paymentType);
        if (bank != null)
            request.addParameter("payment[bank]", bank);

        System.out.println("addressBodyParams = " + request);
        requestQueue.add(request);
    }

    /**
     * Fetches the data pack catalogue. Unlike the other endpoints, the reply must be a top-level
     * JSON array; an object fails the cast and becomes a parse error. An empty array yields an
     * empty list, not null.
     */
    public static void getDataPackList(final SkyRequestEvent<List<DataPack>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_data_pack_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    List<DataPack> dataPackList = new ArrayList<>();
                    JSONArray jsonArray = (JSONArray) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dataPackList.add(jsonParse.convertJsonToDataPack(jsonObject));
                    }

                    event.onSuccess(dataPackList);

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof AuthFailureError) {
                    event.onSuccess(null);
                } else {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);

    }

    /**
     * Fetches loyalty services. This endpoint signals success with "status" equal to 1 instead of
     * "error_code" 1000. A missing "loyaltyServiceList" counts as an error, not as an empty list.
     */
    public static void getLoyaltyServices(final SkyRequestEvent<List<LoyaltyService>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_loyalty_services);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    List<LoyaltyService> loyaltyServices = new ArrayList<>();

                    if (!resultObject.isNull("status")) {
                        if (resultObject.getInt("status") == 1) {
                            JSONParse jsonParse = new JSONParse();
                            if (!resultObject.isNull("loyaltyServiceList")) {
                                JSONArray jsonArray = resultObject.getJSONArray("loyaltyServiceList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    loyaltyServices.add(jsonParse.convertJsonToLoyaltyService(object));
                                }
                                event.onSuccess(loyaltyServices);
                            } else {
                                event.onError(SkyRequestError.parseError());
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        // Unlike the endpoints above, auth failures are not turned into a null success here. Every
        // transport error is reported as a parse error.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Asks the server to price a package from the given amounts. The int arguments are sent as
     * decimal text, so a data value of 5 goes out as the parameter value "5".
     */
    public static void calculatePackage(final SkyRequestEvent<PackageCalculateResult> event, final Context context,
                                        int data, String dataUnit, int call, int sms) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_calculate_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) response.getResult();

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            PackageCalculateResult object = jsonParse.convertJsonToPackageCalculateResult(jsonObject);
                            event.onSuccess(object);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("data", String.valueOf(data));
        request.addParameter("dataUnit", dataUnit);
        request.addParameter("call", String.valueOf(call));
        request.addParameter("sms", String.valueOf(sms));
        requestQueue.add(request);
    }

    public static void getSmartHomeStatus(final SkyRequestEvent<SmartHomeMembers> event, final Context context, final String phone, String token) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_smart_home_status);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                SmartHomeMembers home = null;
                // There is no String check here. A non-JSON body fails the cast inside the try and
                // still ends as a parse error.
                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("getSmartHomeStatus resultObject: " + jsonObject.toString());

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {

                            JSONParse jsonParse = new JSONParse();
                            home = jsonParse.toSmartHomeMembers(jsonObject);

                            event.onSuccess(home);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        System.out.println("getSmartHomeStatus: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("getSmartHomeStatus: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                    System.out.println("getSmartHomeStatus: ");
                    System.out.println("getSmartHomeStatus: " + error.getMessage());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * Passes the whole reply to onSuccess whenever "error_code" is present, whatever its value.
     * The caller must inspect the code itself.
     */
    public static void checkOrder(final SkyRequestEvent<JSONObject> event, final Context context, final String orderId) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_check_order);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject jsonObject = (JSONObject) response.getResult();
                    if (!jsonObject.isNull("error_code")) {
                        event.onSuccess(jsonObject);
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("order_id", orderId);
        requestQueue.add(request);
    }

    /**
     * Redeems a promo with a purchase token by POST. The "package" field is a fixed value, not
     * taken from the caller. On success, the result is the server's "message" text.
     */
    public static void getPromoGift(final SkyRequestEvent<String> event, final Context context, String user_id, String purchaseToken) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_activate_promo_gift);

        Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                String result = "";

                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    Log.d("getPromoGift", "resultObject: " + jsonObject.toString());

                    if (!jsonObject.isNull("error_code")) {
                        if (jsonObject.getInt("error_code") == 1000) {
                            result = jsonObject.getString("message");
                            event.onSuccess(result);
                        } else {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
                        }
                    } else {
                        Log.d("getPromoGift", "error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("getPromoGift", "error: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                    Log.d("getPromoGift", "error: " + error.getMessage());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = null;
        request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(
                25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);

        request.addParameter("user-id", user_id);
        request.addParameter("package", "3dayPCRF");
        request.addParameter("token", purchaseToken);
        requestQueue.add(request);

    }

    /**
     * Lists the data packages offered to the user. Any exception, including a missing or
     * non-numeric "error_code", is reported with code 903 and the exception message.
     */
    public static void getDataPkgList(final SkyRequestEvent<List<DataPkgForUser>> event, final Context context) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_pkgs);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getDataPkgList - response: " + jsonObject.toString());

                    if (jsonObject.getInt("error_code") == 1000) {
                        if (jsonObject.has("packages") && !jsonObject.isNull("packages")) {
                            JSONParse jsonParse = new JSONParse();
                            JSONArray jsonArray = jsonObject.getJSONArray("packages");
                            event.onSuccess(jsonParse.convertJsonToVatReceipt(jsonArray));
                        }
                    } else {
                        event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"),
                                3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }

            }
        };

        HashMap<String, String> params = new HashMap<>();
        sendRequest(event, url, params, Request.Method.GET, success, makeErrorListener(event));
    }

    public static void activatePostDataPkg(final SkyRequestEvent<String> event, final Context context, String packageId) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_activate_lte_pkgs);

        HashMap<String, String> params = new HashMap<>();
        params.put("package", packageId);

        Response.Listener<NetworkResponse> success = makeListener(event, null, false);
        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

    public static void activateDataPkg(final SkyRequestEvent<String> event, final Context context,
                                       String phone, String packageId, String accessToken) {

        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_activate_data_pkg);

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("package", packageId);
        params.put("token", accessToken);

        Response.Listener<NetworkResponse> success = makeListener(event, null, false);
        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

    /**
     * Fetches data usage from the baseUrl root instead of base, with the phone and token as
     * parameters.
     */
    public static void getDataPkgUsages(final SkyRequestEvent<List<DataUsage>> event, final Context context, String phone, String accessToken) {

        if (baseUrl == null) {
            baseUrl = context.getResources().getString(R.string.base_url);
        }

        String url = baseUrl + context.getResources().getString(R.string.url_get_data_pkg_usages);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    DataPkgUsageParser parser = new DataPkgUsageParser();
                    JSONObject jsonObject = (JSONObject) response.getResult();
                    System.out.println("resultdatapackages === " + jsonObject);

                    if (!jsonObject.isNull("result")) {
                        // "result" may be an array or an object wrapping "return"
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            event.onSuccess(parser.parse(jsonArray));
                        } catch (JSONException e) {
                            e.printStackTrace();

                            try {
                                JSONObject object = ((JSONObject) jsonObject.get("result")).getJSONObject("return");
                                event.onSuccess(parser.parse(object));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                event.onSuccess(null);
                            }
                        }
                    } else {
                        // There is no "result" key here. An authentication error code is passed
                        // through unchanged so callers can tell it apart; any other case is
                        // reported as 901 with the server message. If "error_code" is absent as
                        // well, getInt throws and the outer catch reports 903.
                        if (jsonObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"),
                                    3));
                        } else
                            event.onError(new SkyRequestError(901, jsonObject.getString("message"),
                                    3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("token", accessToken);
        sendRequest(event, url, params, Request.Method.GET, success, makeErrorListener(event));
    }

    /**
     * Requests or checks the VAT receipt for an order by POST, depending on isCheck.
     */
    public static void getVatReceipt(final SkyRequestEvent<VatReceipt> event, final Context context, final VatReceiptInfo vatReceiptInfo,
                                     String phone, String userId, boolean isCheck, String accessToken) {
        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.url_order_vat_receipt);

        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {

                    VatReceipt receipt = null;
                    JSONParse jsonParse = new JSONParse();
                    JSONObject jsonResponse = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getVatReceipt - response: " + jsonResponse.toString());

                    // Three outcomes are possible. A "receipt" object is parsed and returned, a
                    // "vat_error_msg" becomes error 1003 carrying that text, and a reply with
                    // neither yields onSuccess(null).
                    if (!jsonResponse.isNull("receipt")) {
                        JSONObject jsonReceipt = jsonResponse.getJSONObject("receipt");
                        receipt = jsonParse.convertJsonToVatReceipt(jsonReceipt);
                        event.onSuccess(receipt);
                    } else if (!jsonResponse.isNull("vat_error_msg")) {
                        event.onError(new SkyRequestError(1003, jsonResponse.getString("vat_error_msg"),
                                3));
                    } else {
                        event.onSuccess(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns the order id into its text form, so an id of 42 is sent as
        // "42".
        params.put("order_id", "" + vatReceiptInfo.getOrderId());
        params.put("vat_type", vatReceiptInfo.getType());
        params.put("company_name", vatReceiptInfo.getCompanyName());
        params.put("company_reg_id", vatReceiptInfo.getCompanyRegId());
        // Sent as the text "true" or "false".
        params.put("is_check", String.valueOf(isCheck));
        params.put("token", accessToken);
        params.put("phone", phone);
        params.put("user_id", userId);

        sendRequest(event, url, params, Request.Method.POST, success, makeErrorListener(event));
    }

	// Request methods for QR payments and lending, data sharing, shakes, data chains and couples.
	// Requests are sent through Volley and the caller is answered through a SkyRequestEvent.

    /**
     * Requests a QPay QR for an order.
     *
     * @param event    for response handling
     * @param context  needed for getting url
     * @param order_id id for setting order_id as a parameter
     */
    public static void getQPayQR(final SkyRequestEvent<QPayQRResult> event, final Context context,
                                 long order_id, final boolean send_phone, final String phone_per_choice) {
        // Every method builds its url the same way, as base followed by an endpoint path taken
        // from string resources.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_order_qpay_qr);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    //Parsing json object response
                    boolean handled = false;
                    if (!responseObject.isNull("status")) {
                        if (responseObject.getInt("status") == 0) {
                            JSONParse jp = new JSONParse();
                            if (!responseObject.isNull("result")) {
                                System.out.println("Inside result: " + responseObject.getJSONObject("result").toString());
                                System.out.println("Response obj: " + responseObject.toString());
                                JSONObject obj = responseObject.getJSONObject("result");
                                if (!obj.isNull("url")) {
                                    event.onSuccess(jp.convertJsonToQpayQR(responseObject.getJSONObject("result")));
                                } else {
                                    SkyRequestError error = new SkyRequestError(900,
                                            "Qpay -н мэдээлэл дутуу ирсэн байна. Дахин оролдоно уу.",
                                            1);
                                    event.onError(error);
                                }
                                // The tip_message toast is shown after either callback has run,
                                // whether the result carried a url or not.
                                if (!responseObject.isNull("tip_message")) {
                                    Toast.makeText(context, responseObject.getString("tip_message"), Toast.LENGTH_LONG).show();
                                }
                                // handled is set only when status is 0 and result is present. A
                                // result without url has already produced its own 900 error, so
                                // the block below must not send a second one.
                                handled = true;
                            }
                        }
                    }
                    // Every other shape, such as a missing or non-zero status or a null result,
                    // becomes a 900 error. The message prefers result_msg, then error_message,
                    // then the fixed default text.
                    if (!handled) {
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";

                        if (!responseObject.isNull("result_msg")) {
                            msg = responseObject.getString("result_msg");
                        } else if (!responseObject.isNull("error_message")) {
                            msg = responseObject.getString("error_message");
                        }
                        SkyRequestError error = new SkyRequestError(900,
                                msg, 1);
                        event.onError(error);
                    }
                } catch (Exception e) {
                    // A result that is not a JSONObject, a missing key or a wrong type ends here
                    // as a generic parse error. An exception thrown inside the caller's onSuccess
                    // is caught here too, so the caller can receive onError after onSuccess.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are not told apart from parse failures. The VolleyError is
                // dropped, and the caller sees the same parse error as for a malformed body.
                event.onError(SkyRequestError.parseError());
            }
        };

        /*
         * Sending the request
         */
        NetworkRequest myReq = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 75 s socket timeout with zero retries, so the request gets a single attempt. The 1f
        // backoff multiplier has no effect without retries.
        myReq.setRetryPolicy(new DefaultRetryPolicy(75 * 1000, 0, 1f));
        myReq.setShouldCache(false);
        // order_id + "" gives the plain decimal form; for example, 1234 becomes "1234".
        myReq.addParameter("order_id", order_id + "");
        // phone is added only when send_phone is true. Otherwise phone_per_choice is not sent at
        // all.
        if (send_phone) {
            myReq.addParameter("phone", phone_per_choice);
        }
        System.out.println("qr lend request === " + myReq);
        requestQueue.add(myReq);
    }

    public static void getLendQR(final SkyRequestEvent<LendQRResult> event, final Context context,
                                 long order_id, String token, final String phone_per_choice) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_order_lend_qr);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    System.out.println("responseObject lend: " + responseObject);

                    //Parsing json object response
                    boolean handled = false;
                    // The same three checks as the nested ifs in getQPayQR, joined by &&. Order
                    // matters: isNull runs first, so getInt is never called on a missing status,
                    // which would throw JSONException.
                    if (!responseObject.isNull("status") && responseObject.getInt("status") == 0 && !responseObject.isNull("result")) {
                        JSONParse jp = new JSONParse();
                        System.out.println("Inside result: " + responseObject.getJSONObject("result").toString());
                        System.out.println("Response obj: " + responseObject.toString());
                        JSONObject obj = responseObject.getJSONObject("result");
                        if (!obj.isNull("url")) {
                            event.onSuccess(jp.convertJsonToLendQR(responseObject.getJSONObject("result")));
                        } else {
                            SkyRequestError error = new SkyRequestError(900,
                                    "Qpay -н мэдээлэл дутуу ирсэн байна. Дахин оролдоно уу.",
                                    1);
                            event.onError(error);
                        }
                        if (!responseObject.isNull("tip_message")) {
                            Toast.makeText(context, responseObject.getString("tip_message"), Toast.LENGTH_LONG).show();
                        }
                        handled = true;
                    }
                    if (!handled) {
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";
                        if (!responseObject.isNull("result_msg")) {
                            msg = responseObject.getString("result_msg");
                        } else if (!responseObject.isNull("error_message")) {
                            msg = responseObject.getString("error_message");
                        }
                        SkyRequestError error = new SkyRequestError(900,
                                msg, 1);
                        event.onError(error);
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest myReq = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // The same single 75 s attempt as the QPay request.
        myReq.setRetryPolicy(new DefaultRetryPolicy(75 * 1000, 0, 1f));
        myReq.setShouldCache(false);
        myReq.addParameter("order_id", order_id + "");
        System.out.println("qr lend request === " + myReq);
        requestQueue.add(myReq);
    }

    public static void getDataShareUsage(final SkyRequestEvent<DataUsage> event, final Context context,
                                         String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_usage);

        HashMap<String, String> postParams = new HashMap<>();
        // phone and token go to sendRequest in a map. The listener turns the response into a
        // DataUsage through DataShareUsageParser.
        postParams.put("phone", phone);
        postParams.put("token", token);
        sendRequest(event, url, postParams, Request.Method.GET,
                makeListener(event, new DataShareUsageParser(), false),
                makeErrorListener(event));
    }

    public static void getDataShareReceivedUsage(final SkyRequestEvent<DataUsage> event, final Context context,
                                                 String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_received_usage);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("token", token);
        sendRequest(event, url, postParams, Request.Method.GET,
                makeListener(event, new DataShareUsageParser(), false),
                makeErrorListener(event));
    }

    public static void getDataShareMembers(final SkyRequestEvent<List<DataUsage>> event, final Context context,
                                           String phone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_share_members);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("token", token);
        // DataShareMembersParser yields the List<DataUsage> that this event expects. Only this
        // method passes true to makeListener.
        sendRequest(event, url, postParams, Request.Method.GET, makeListener(event, new DataShareMembersParser(), true),
                makeErrorListener(event));
    }

    public static void shareData(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String kbytes, String members, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_share_data);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        postParams.put("member", members);
        postParams.put("size_kbytes", kbytes);
        postParams.put("token", token);
        // No parser is given, so the listener is built with null and the event is typed String.
        // The amount is sent as the caller's string under size_kbytes, and members goes under the
        // single key member.
        sendRequest(event, url, postParams, Request.Method.POST, makeListener(event, null, false),
                makeErrorListener(event));
    }

    public static void getShakes(final SkyRequestEvent<ShakersResult> event, final Context context, int userId,
                                 float[] rotationVector, boolean is_youth, String token) {
        Log.i("SKYrequest", "getShakes: " + userId);
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_shakers);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    // error_code 1000 means success. 1002 goes to the caller with the server's own
                    // code and message, and any other code becomes 901. A missing error_code gives
                    // 902, and any exception while parsing gives 903 with the exception's message.
                    if (!responseObject.isNull("error_code")) {
                        if (responseObject.getInt("error_code") == 1000) {
                            JSONParse jp = new JSONParse();
                            event.onSuccess(jp.convertJsonToShakersResult(responseObject.getJSONObject("result")));
                        } else if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, "error_code not equals 1000", 3));
                        }
                    } else {
                        event.onError(new SkyRequestError(902,
                                "result doesn't have error_code", 3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    // A null or empty Volley message falls back to a fixed retry prompt, and both
                    // cases use code 904. A message made only of spaces is passed through as is.
                    // 905 is reported only if building this error itself throws.
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        // Online, a fresh POST is sent. Offline, the Volley cache of the MySingleton queue is
        // looked up by the bare url. Any entry found is decoded as UTF-8 and handed to
        // parseCachedData together with the live listener. No entry gives a no-internet error.
        if (isNetworkAvailable(context)) {
            NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            // setShouldCache(false) keeps this response out of the cache. The offline branch below
            // can therefore only find an entry stored by another request under the same key.
            myReq.setShouldCache(false);
            myReq.addParameter("user_id", String.valueOf(userId));
            myReq.addParameter("token", token);

            // rotationVector must hold at least three values, read as azimuth, pitch and roll from
            // indices 0, 1 and 2. A shorter array throws ArrayIndexOutOfBoundsException here,
            // outside any try, so the exception reaches the caller and nothing is queued.
            myReq.addParameter("azimuth", String.valueOf(rotationVector[0]));
            myReq.addParameter("pitch", String.valueOf(rotationVector[1]));
            myReq.addParameter("roll", String.valueOf(rotationVector[2]));
            myReq.addParameter("is_youth", String.valueOf(is_youth));
            // 25 s timeout with zero retries: one attempt only.
            myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
            requestQueue.add(myReq);
        } else {
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void getDataChainDetail(final SkyRequestEvent<DataChainDetailResult> event, final Context context,
                                          String phone, String token) {
        Log.i("-------", "getDataChainDetail: " + phone);
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_get_data_chain_info);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    //Converting response to json object
                    JSONObject responseObject = (JSONObject) response.getResult();
                    System.out.println("????? resultObject" + responseObject);
                    if (!responseObject.isNull("error_code")) {
                        if (responseObject.getInt("error_code") == 1000) {
                            JSONParse jp = new JSONParse();
                            // result must be a JSON object. When the server sends a string
                            // instead, that string becomes the 901 error message. A missing result
                            // throws and ends as 903.
                            if (responseObject.get("result") instanceof JSONObject) {
                                DataChainDetailResult result = jp.convertJsonToDataChainDetailResult(responseObject.getJSONObject("result"));
                                // A null from the converter counts as failure and is reported with
                                // the server's message.
                                if (result != null) {
                                    event.onSuccess(result);
                                } else {
                                    event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                                }
                            } else {
                                // getString on a non-string result still returns its text form, so
                                // a number or array in result also ends up as the message.
                                event.onError(new SkyRequestError(901, responseObject.getString("result"), 3));
                            }

                        } else if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        event.onError(new SkyRequestError(902,
                                "result doesn't have error_code", 3));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context)) {
            NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            myReq.setShouldCache(false);
            myReq.addParameter("phone", phone);
            myReq.addParameter("token", token);
            myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
            requestQueue.add(myReq);
        } else {
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, listener, event);
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                event.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void addToDataChain(final SkyRequestEvent<String> event, final Context context,
                                      String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_add_to_data_chain);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    // Success is decided by result equal to "success" in any letter case, and the
                    // server's message becomes the success value. Without result, error_code is
                    // read with getInt, so a response lacking it throws and ends as 905, not 903
                    // as in getShakes.
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // error_code 1002 keeps the server's code and message; any other code
                        // becomes the generic 901.
                        if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        // There is no network check here, unlike getShakes and getDataChainDetail. Offline, the
        // call fails through the error listener and no cached answer is tried.
        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }

    public static void addCouple(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_add_to_couple);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // The authentication error keeps the server's code and message, so the
                        // caller can tell it apart from the generic 901.
                        if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }
    public static void removeCouple(final SkyRequestEvent<String> event, final Context context,
                                 String phone, String toPhone, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_remove_couple);

        Response.Listener listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject responseObject = (JSONObject) response.getResult();
                    if (!responseObject.isNull("result")) {
                        if (responseObject.getString("result").equalsIgnoreCase("success")) {
                            event.onSuccess(responseObject.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    } else {
                        // As in addCouple, only the authentication error keeps the server's code;
                        // everything else is 901.
                        if (responseObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(responseObject.getInt("error_code"), responseObject.getString("message"), 3));
                        } else {
                            event.onError(new SkyRequestError(901, responseObject.getString("message"), 3));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() == null || error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904,
                                "Дахин оролдоно уу", 3));
                    } else {
                        event.onError(new SkyRequestError(904,
                                error.getMessage(), 3));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905,
                            e.getMessage(), 3));
                }
            }
        };

        NetworkRequest myReq = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        myReq.setShouldCache(false);
        myReq.addParameter("phone", phone);
        myReq.addParameter("friend", toPhone);
        myReq.addParameter("token", token);
        myReq.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, 1f));
        requestQueue.add(myReq);
    }

	// Request methods for couple, contract, phone, member add/sub and SkyNet data. Each method builds
	// a URL, sets up success and error listeners and sends a POST request; getCouple falls back to
	// the cached response when there is no network.

    /**
     * Posts phone and token and returns the "result" value as a string. Without network it answers
     * from the cached response for the same URL, when one exists.
     */
    public static void getCouple(final SkyRequestEvent<String> event, Context context,
                                 String username, String uuid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // This string is also the offline cache key, so the online and offline branches depend on
        // it being built the same way.
        String uri = base + context.getResources().getString(R.string.url_get_couple);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    // No String check comes before this cast, unlike the other methods. A body
                    // that was not parsed into JSON throws ClassCastException here, and the catch
                    // below reports it as 903.
                    res = (JSONObject) dataResponse.getResult();

                    // A missing "result" is treated the same as JSON null. If "error_code" is then
                    // absent too, getInt throws and the catch reports 903.
                    if (!res.isNull("result")) {
                        // getString coerces any non-null value. A nested object or a number under
                        // "result" is passed on as its JSON text rather than treated as an error.
                        String data = res.getString("result");
                        event.onSuccess(data);
                    } else {
                        // Only the authentication error keeps the server's own code. The "youth
                        // has no couple" case is rebuilt from the enum and drops the server
                        // message. Every other code is replaced by 901 but keeps the server
                        // message.
                        if (res.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        } else if (res.getInt("error_code") == NetworkErrorCodes.YOUTH_HAS_NO_COUPLE.getValue()) {
                            event.onError(new SkyRequestError(NetworkErrorCodes.YOUTH_HAS_NO_COUPLE));
                        } else {
                            event.onError(new SkyRequestError(901, res.getString("message"), 3));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    // equalsIgnoreCase("") is only an emptiness test. A null or empty Volley
                    // message falls back to fixed text, so the caller always receives a non-empty
                    // message with 904.
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            // Responses from this call are never written to the Volley cache. The offline branch
            // below can only find an entry that some other request stored under the same URL.
            request.setShouldCache(false);
            request.addParameter("phone", username);
            request.addParameter("token", uuid);
            // This sets a 25 s timeout with zero retries, so the POST is sent once. A server that
            // answers after 25 s still reaches onErrorResponse as 904, even if it handled the
            // request. The backoff multiplier has no effect when there are no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            // The cache is taken from MySingleton's queue and looked up by the bare uri. It only
            // hits if an entry was stored under exactly that string.
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            Cache.Entry entry = cache.get(uri);
            if (entry != null) {
                try {
                    // UTF-8 is a charset every Java platform must support, so the 906 branch is
                    // not expected to run.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, onSuccess, event);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                // This is the offline case with nothing cached under this uri.
                event.onError(SkyRequestError.noInternet());
            }
        }
    }
    /**
     * Posts contractNo and returns result.MemberList, converted element by element in the server's
     * order. An empty array gives an empty list.
     */
    public static void getSeeContract(final SkyRequestEvent<List<KhamtdaaInfoList>> event, Context context, String contactNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seeContract);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    // A String result means the body was not parsed as JSON. It is reported as a
                    // parse error instead of being cast.
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    // Prints the whole parsed response to standard output on every call.
                    System.out.println("result getSeeContract ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    // A missing or null error_code counts as a malformed reply. 1000 is the only
                    // code treated as success; any other code is passed on with the server's code
                    // and message.
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            // getJSONObject throws when "result" is absent or not an object, and
                            // the catch turns that into a parse error.
                            JSONObject jResult = res.getJSONObject("result");
                            if(!jResult.isNull("MemberList"))
                            {
                                JSONArray jArr = jResult.getJSONArray("MemberList");

                                List<KhamtdaaInfoList> khamtdaaInfoLists = new ArrayList<>();
                                // If one element fails to convert, the whole list is abandoned
                                // through the catch. No partial list is delivered.
                                for (int i = 0; i < jArr.length(); ++i)
                                {
                                    JSONObject khObject = jArr.getJSONObject(i);
                                    KhamtdaaInfoList khamtdaa = jsonParse.convertJsonToKhamtdaaInfoList(khObject);
                                    khamtdaaInfoLists.add(khamtdaa);
                                }

                                event.onSuccess(khamtdaaInfoLists);

                            }
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {

                    // This catch also takes exceptions thrown by the caller's onSuccess, because
                    // that call sits inside the try, so the event can see onSuccess followed by a
                    // parse error. A non-1000 reply with no "message" also lands here, and the
                    // server's code is then replaced by the generic parse error.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("contractNo", contactNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Same flow as getSeeContract, but posts phoneNo to the seePhoneNo URL.
     */
    public static void getSeePhone(final SkyRequestEvent<List<KhamtdaaInfoList>> event, Context context, String phone) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seePhoneNo);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    System.out.println("result getSeePhone ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            if(!jResult.isNull("MemberList"))
                            {
                                JSONArray jArr = jResult.getJSONArray("MemberList");

                                List<KhamtdaaInfoList> khamtdaaInfoLists = new ArrayList<>();
                                for (int i = 0; i < jArr.length(); ++i)
                                {
                                    JSONObject khObject = jArr.getJSONObject(i);
                                    KhamtdaaInfoList khamtdaa = jsonParse.convertJsonToKhamtdaaInfoList(khObject);
                                    khamtdaaInfoLists.add(khamtdaa);
                                }

                                event.onSuccess(khamtdaaInfoLists);

                            }
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phoneNo", phone);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Uses the same URL and parameter as getSeeContract, but maps the whole "result" object to one
     * JustSee instead of reading MemberList.
     */
    public static void getSeeC(final SkyRequestEvent<JustSee> event, Context context, String contactNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seeContract);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    System.out.println("result getSeeC ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            JustSee justSee = jsonParse.convertJsonToJustSee(jResult);
                            event.onSuccess(justSee);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("contractNo", contactNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Phone-number counterpart of getSeeC. It uses the same seePhoneNo URL and phoneNo parameter
     * as getSeePhone, with the result mapped to one JustSee.
     */
    public static void getSeeP(final SkyRequestEvent<JustSee> event, Context context, String phoneNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.seePhoneNo);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    System.out.println("result getSeeP ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            JSONObject jResult = res.getJSONObject("result");
                            JustSee justSee = jsonParse.convertJsonToJustSee(jResult);
                            event.onSuccess(justSee);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phoneNo", phoneNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Posts adminNo and memberNo. On code 1000 the entire response, not only "result", is given to
     * convertJsonToAddOrSub.
     */
    public static void getAddApi(final SkyRequestEvent<AddOrSub> event, Context context, String memberNo, String adminNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.addMemberKhamtdaa);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    System.out.println("result getAddApi ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            AddOrSub addOrSub = jsonParse.convertJsonToAddOrSub(res);
                            event.onSuccess(addOrSub);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            // The method takes memberNo before adminNo and both are plain Strings. Callers must
            // keep that order, because a swap compiles and is sent as-is.
            request.addParameter("adminNo", adminNo);
            request.addParameter("memberNo", memberNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Identical to getAddApi except for the subMemberKhamtdaa URL. Changes to the parsing or
     * parameters apply to both methods.
     */
    public static void getSubApi(final SkyRequestEvent<AddOrSub> event, Context context, String memberNo, String adminNo) {

        if (base == null) base = context.getResources().getString(R.string.base);

        String uri = base + context.getResources().getString(R.string.subMemberKhamtdaa);

        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {

                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    res = (JSONObject) dataResponse.getResult();

                    System.out.println("result getSubApi ++++ ??? = "+res);

                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");

                        if(errorCode == 1000)
                        {
                            AddOrSub addOrSub = jsonParse.convertJsonToAddOrSub(res);
                            event.onSuccess(addOrSub);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }

                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };

        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("adminNo", adminNo);
            request.addParameter("memberNo", memberNo);

            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

    /**
     * Posts phone. On code 1000 the whole response object is passed to convertJsonToSkyNet.
     */
    public static void getSkynet(final SkyRequestEvent<SkyNetData> event, Context context, String phone) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String uri = base + context.getResources().getString(R.string.skynetdataapi);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    res = (JSONObject) dataResponse.getResult();
                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");
                        if(errorCode == 1000)
                        {
                            SkyNetData skyNetData = jsonParse.convertJsonToSkyNet(res);
                            event.onSuccess(skyNetData);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phone", phone);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Same as getSkynet, but uses the skynetdatainfoapi URL and convertJsonToSkyNetInfo.
     */
    public static void getSkynetData(final SkyRequestEvent<SkyNetDataInfo> event, Context context, String phone) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String uri = base + context.getResources().getString(R.string.skynetdatainfoapi);
        Response.Listener<NetworkResponse> onSuccess = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse dataResponse) {
                JSONObject res;
                try {
                    if(dataResponse.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    res = (JSONObject) dataResponse.getResult();
                    JSONParse jsonParse = new JSONParse();
                    if(!res.isNull("error_code")){
                        int errorCode = res.getInt("error_code");
                        if(errorCode == 1000)
                        {
                            SkyNetDataInfo skyNetDataInfo = jsonParse.convertJsonToSkyNetInfo(res);
                            event.onSuccess(skyNetDataInfo);
                        }
                        else
                        {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    }
                    else
                    {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener onError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
                        event.onError(new SkyRequestError(904, error.getMessage(), 3));
                    } else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context))
        {
            NetworkRequest request = new NetworkRequest(Request.Method.POST, uri, null, onSuccess, onError);
            request.setShouldCache(false);
            request.addParameter("phone", phone);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

        }
    }

	/*
	 * Builds and queues the network requests for the Khamtdaa, Skymedia, bill,
	 * promo, content and QPAY calls, and converts their responses into events.
	 */

    /**
     * POSTs contractNo and adminNo as parameters and reports the invoice object converted to
     * KhamtdaaPayTotal.
     */
    public static void getKhamtdaaPayTotal(
            final SkyRequestEvent<KhamtdaaPayTotal> event, Context context,
            final String contractNo, final String adminNo) {
        final String KEY_INVOICE = "invoice";
        if (base == null)
            base = context.getResources().getString(R.string.base);

        // The endpoint resource is appended to base with no separator, so one of the two strings
        // must supply the slash.
        String url = base + context.getResources().getString(R.string.payTotal_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    // The result is a String when the body was not delivered as JSON, and that
                    // case is treated as a parse error. A JSON result that is not an object fails
                    // the cast below and lands in the catch with the same outcome.
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaPayTotal 12346789 = ? paytotal " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            // 1000 is the success code. Any other value is forwarded with the
                            // server's own code and message text.
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but there is no invoice object, no
                                // callback fires at all. Only a non-1000 code, a missing
                                // error_code or a parse failure reaches onError.
                                if (!resultObject.isNull(KEY_INVOICE))
                                    event.onSuccess(jsonParse.convertJsonToKhamtdaaPayTotal(
                                            resultObject.getJSONObject(KEY_INVOICE)));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    // The catch also covers exceptions thrown by the caller's own onSuccess, which
                    // are reported here as onError. A caller can therefore receive onSuccess and
                    // then onError for the same response.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    // Both branches use code 904. A Volley error with a null or empty message gets
                    // the fixed fallback text instead.
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    // 905 marks a failure while reporting the Volley error. It carries that
                    // exception's message, which may be null.
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        // Only the Khamtdaa calls check connectivity. When isNetworkAvailable returns false
        // nothing is queued, and the caller gets neither onSuccess nor onError.
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
            // Caching is off, so every call reaches the server instead of replaying a stored
            // earlier response.
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contractNo", contractNo);
            networkRequest.addParameter("adminNo", adminNo);
            // A retry count of 0 means the request is sent once. The first timeout or failure goes
            // straight to the error listener.
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * GETs the current VOD list for a contract, sending token and type as parameters. Each array
     * element becomes one KhamtdaaCurrentVod, in server order.
     */
    public static void getKhamtdaaCurrentVod(
            final SkyRequestEvent<List<KhamtdaaCurrentVod>> event, Context context,
            final String contract, final String token, final String type) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.current_vod_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaCurrentVod 12346789 = ? " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but current_vod_list is null or absent, no
                                // callback fires. An empty array still yields onSuccess with an
                                // empty list.
                                if (!resultObject.isNull(KEY_CURRENT_VOD)) {
                                    JSONArray jsonArray = resultObject.getJSONArray(KEY_CURRENT_VOD);
                                    List<KhamtdaaCurrentVod> khamtdaaCurrentVods = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        khamtdaaCurrentVods.add(jsonParse.convertJsonToKhamtdaaCurrentVOD(jsonArray.getJSONObject(i)));
                                    event.onSuccess(khamtdaaCurrentVods);
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contract", contract);
            networkRequest.addParameter("token", token);
            networkRequest.addParameter("type", type);
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * GETs invoice_vod_list for a contract, with the same parameters and callback rules as
     * getKhamtdaaCurrentVod.
     */
    public static void getKhamtdaaInvoiceVod(
            final SkyRequestEvent<List<KhamtdaaInvoiceVod>> event, Context context,
            final String contract, final String token, final String type) {

        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.invoice_vod_Khamtdaa);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("result getKhamtdaaInvoiceVod 12346789 = ? " + resultObject);
                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but invoice_vod_list is missing, no
                                // callback fires.
                                if (!resultObject.isNull("invoice_vod_list")) {
                                    JSONArray jsonArray = resultObject.getJSONArray("invoice_vod_list");
                                    List<KhamtdaaInvoiceVod> khamtdaaInvoiceVods = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        khamtdaaInvoiceVods.add(jsonParse.convertJsonToKhamtdaaInvoiceVOD(jsonArray.getJSONObject(i)));
                                    event.onSuccess(khamtdaaInvoiceVods);
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    volleyError.printStackTrace();
                    if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase(""))
                        event.onError(new SkyRequestError(904, volleyError.getMessage(),
                                3));
                    else
                        event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(905, e.getMessage(), 3));
                }
            }
        };
        if (isNetworkAvailable(context)) {
            NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
            networkRequest.setShouldCache(false);
            networkRequest.addParameter("contract", contract);
            networkRequest.addParameter("token", token);
            networkRequest.addParameter("type", type);
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
            requestQueue.add(networkRequest);
        }
    }

    /**
     * POSTs contract, password and the stored Firebase token. On success the user object, token
     * and the passed-in contract are combined into one UserSkymedia.
     */
    public static void skymediaLogin(
            final SkyRequestEvent<UserSkymedia> event, Context context,
            final String contract, final String password) {
        if (skymediaBaseUrl == null)
            skymediaBaseUrl = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrl + context.getResources().getString(R.string.skymedia_login);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        // The response carries the session token, so only the error code is printed
                        System.out.println("skymedia login = " + resultObject.opt(KEY_ERROR_CODE));
                        SkymediaLoginResult loginResult = new SkymediaLoginResult();

                        JSONParse jsonParse = new JSONParse();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            loginResult.setErrorCode(resultObject.getInt(KEY_ERROR_CODE));
                            // getInt is read again rather than reused from loginResult, so both
                            // values come from the same field.
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // If error_code is 1000 but there is no user object, no callback
                                // fires.
                                if (!resultObject.isNull("user")) {
                                    final String KEY_TOKEN = "token";
                                    UserSkymedia userSkymedia = new UserSkymedia();
                                    userSkymedia.setErrorCode(resultObject.getInt(KEY_ERROR_CODE));
                                    // The token is read from the top level beside "user", not from
                                    // inside it. If it is absent, getString throws and the result
                                    // is a parse error.
                                    userSkymedia.setToken(resultObject.getString(KEY_TOKEN));
                                    // The contract comes from the argument, not the response.
                                    userSkymedia.setContract(contract);
                                    event.onSuccess(jsonParse.convertJsonToUserSkymedia(resultObject.getJSONObject("user"),
                                            userSkymedia.getErrorCode(), userSkymedia.getToken(), userSkymedia.getContract()));
                                }
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString("msg"), 3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure during login becomes a parse error. The Volley message and
                // status are dropped, unlike the Khamtdaa calls, which report 904.
                volleyError.printStackTrace();
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        // There is no connectivity check here, so the request is always queued and failure is left
        // to the error listener.
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        // Login is the only call here that retries. Volley's DefaultRetryPolicy adds timeout ×
        // multiplier to the timeout on each retry, so with 1.0 the attempts wait 25 000, 50 000,
        // 100 000 and 200 000 ms. That is up to four sends of this POST before the error listener
        // runs.
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, DEFAULT_REQUEST_MAX_RETRIES, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.setShouldCache(false);
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("password", password);
        // The Firebase token comes from the default preferences and is null if none was stored.
        // Only whether it is present is printed, never its value.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        networkRequest.addParameter("firebase_token", sharedPreferences.getString("firebase_token", null));
        System.out.println("firesbase tokn set = " + (sharedPreferences.getString("firebase_token", null) != null));
        requestQueue.add(networkRequest);
    }

    /**
     * GETs the promo list for a contract and token. An empty promo_list gives onSuccess with an
     * empty list.
     */
    public static void getPromoSkymedia(
            final SkyRequestEvent<List<PromoList>> event, Context context,
            final String contract, final String token) {
        // skymediaBaseUrlPromo is shared by the promo, bill, content and QPAY calls.
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_main_product);
        final String KEY_PROMO = "promo_list";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // Unlike the Khamtdaa calls, a missing promo_list makes
                                // getJSONArray throw, and the catch below turns that into a parse
                                // error. Every response that reaches this listener therefore ends
                                // in a callback.
                                JSONArray jsonArray = resultObject.getJSONArray(KEY_PROMO);
                                List<PromoList> promoLists = new ArrayList<>();
                                JSONParse jsonParse = new JSONParse();
                                for (int i = 0; i < jsonArray.length(); i++)
                                    promoLists.add(jsonParse.convertJsonToPromoList(jsonArray.getJSONObject(i)));
                                event.onSuccess(promoLists);
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // Any Volley failure is reported as a parse error, without the Volley message.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        requestQueue.add(networkRequest);
    }

    /**
     * Reports the bill_info object converted to BillSkymediaList. The billed period is chosen only
     * by the period argument.
     */
    public static void getBillSkymedia(
            final SkyRequestEvent<BillSkymediaList> event, Context context,
            final String contract, final String token, final String period) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_bill);
        final String KEY_PROMO = "bill_info";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                // getJSONObject throws when bill_info is absent, which gives a
                                // parse error rather than silence.
                                JSONObject jsonObject = resultObject.getJSONObject(KEY_PROMO);
                                event.onSuccess(jsonParse.convertJsonToBillSkymedia(jsonObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("period", period);
        requestQueue.add(networkRequest);
    }

    /**
     * Uses the same URL, parameters and bill_info key as getBillSkymedia. Only the converter and
     * the result type differ, so the server's answer depends on period alone.
     */
    public static void getBillSkymediaPrevious(
            final SkyRequestEvent<BillSkymediaListPrevious> event, Context context,
            final String contract, final String token, final String period) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_bill);
        final String KEY_PROMO = "bill_info";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("??? promoLists" + resultObject);
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                JSONObject jsonObject = resultObject.getJSONObject(KEY_PROMO);
                                event.onSuccess(jsonParse.convertJsonToBillSkymediaPrevious(jsonObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("period", period);
        requestQueue.add(networkRequest);
    }

    /**
     * GETs content entries for a contract and token, filtered by year and month, with at most
     * limit entries.
     */
    public static void getContentSkymedia(
            final SkyRequestEvent<List<ContentList>> event, Context context,
            final String contract, final String token, final String year,
            final String month, final String limit) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_content);
        final String KEY_CONTENT = "content";
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        System.out.println("resultObject: " + resultObject);
                        // The list is created before the error check but is delivered only on code
                        // 1000.
                        List<ContentList> productLists = new ArrayList<>();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                // A missing content array throws and ends as a parse error.
                                JSONArray jsonArray = resultObject.getJSONArray(KEY_CONTENT);
                                JSONParse jsonParse = new JSONParse();
                                for (int i = 0; i < jsonArray.length(); i++)
                                    productLists.add(jsonParse.convertJsonToContentList(jsonArray.getJSONObject(i)));
                                event.onSuccess(productLists);
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        networkRequest.addParameter("year", year);
        networkRequest.addParameter("month", month);
        // The start value is fixed at "1". The caller controls only the page size, through limit.
        networkRequest.addParameter("start", "1");
        networkRequest.addParameter("limit", limit);
        requestQueue.add(networkRequest);
    }

    /**
     * GETs QPAY data for a contract and token and converts the whole response object.
     */
    public static void getQPAY(
            final SkyRequestEvent<QpaySkymedia> event, Context context,
            final String contract, final String token) {
        if (skymediaBaseUrlPromo == null)
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);

        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_qpay);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse networkResponse) {
                try {
                    if (!(networkResponse.getResult() instanceof String)) {
                        JSONObject resultObject = (JSONObject) networkResponse.getResult();
                        if (!resultObject.isNull(KEY_ERROR_CODE)) {
                            if (resultObject.getInt(KEY_ERROR_CODE) == 1000) {
                                JSONParse jsonParse = new JSONParse();
                                // convertJsonToQPAY receives the entire top-level object,
                                // including error_code, rather than a nested key.
                                event.onSuccess(jsonParse.convertJsonToQPAY(resultObject));
                            } else
                                event.onError(new SkyRequestError(resultObject.getInt(KEY_ERROR_CODE),
                                        resultObject.getString(KEY_ERROR_MESSAGE),
                                        3));
                        } else
                            event.onError(SkyRequestError.parseError());
                    } else
                        event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest networkRequest = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        networkRequest.setShouldCache(false);
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_REQUEST_TIMEOUT_MILLIS, 0, DEFAULT_REQUEST_BACKOFF_MULTIPLIER));
        networkRequest.addParameter("contract", contract);
        networkRequest.addParameter("token", token);
        requestQueue.add(networkRequest);
    }

	/*
	 * Static entry points for the self-care HTTP calls. Each method builds a NetworkRequest and hands
	 * it to the shared queue. Results come back through callbacks, never as return values.
	 */

	/**
	 * Loads the VAT list together with its end date. On success the second list always holds
	 * exactly one NuatED.
	 */
	public static void getQRcode(final SkyRequestExtEvent<List<NuatList>, List<NuatED>> event, Context context, int vat_type, String vatMonth) {
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.url_qrcode);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {

				try {
					// A String result means the body was not parsed as JSON. It is reported as a
					// parse error before any cast is attempted.
					if (response.getResult() instanceof String){

						event.onError(SkyRequestError.parseError() );
					}else{

						JSONObject jsonObject = (JSONObject) response.getResult();

						// A missing or null error_code is treated as a malformed reply, not as
						// success.
						if (!jsonObject.isNull("error_code")) {

							int error_code = jsonObject.getInt("error_code");

							// 1000 is the only code accepted as success. Any other code is
							// forwarded with the server's message. If "message" is absent,
							// getString throws and the catch reports a parse error instead.
							if (error_code == 1000) {
								JSONParse jParse = new JSONParse();
								jsonObject.getString("end_date");
								// The end date and the list are parsed together. A failure in
								// either one sends nothing to onSuccess.
								List<NuatED> nuatEDS = new ArrayList<>();
								nuatEDS.add(jParse.convertJsonToNuatED(jsonObject.getString("end_date")));

								JSONArray jsonArray = jsonObject.getJSONArray("vat_list");

								List<NuatList> nuatLists = new ArrayList<>();
								// One bad element throws, so the whole list is dropped and onError
								// is called. Partial lists are never delivered.
								for (int i=0; i<jsonArray.length(); i++) {
									JSONObject explrObject = jsonArray.getJSONObject(i);
									NuatList nuatList = jParse.convertJsonToNuat(explrObject);
									nuatLists.add(nuatList);
								}
								event.onSuccess(nuatLists, nuatEDS);
							} else {
								event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
							}
						} else {
							event.onError(SkyRequestError.parseError());
						}
					}

				} catch (Exception e) {
					// Covers JSONException, ClassCastException and anything thrown by onSuccess,
					// so callers only ever see parseError here.
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		// The Volley error's type and status are discarded; every transport failure reaches the
		// caller as the same parse error.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// If onError throws, it is called a second time from the catch. An exception from
				// that second call propagates to Volley.
				try {
					event.onError(SkyRequestError.parseError());

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setShouldCache(false);
		// 25 000 ms timeout with zero retries and a 1.0 backoff multiplier. A timed-out request is
		// reported once and never resent, which matters for the activate and remove calls.
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.addParameter("page", vat_type+"");
		// vatMonth is passed through unchecked; null or empty values go to the server as given.
		request.addParameter("end_date", vatMonth);

		requestQueue.add(request);
	}

	/**
	 * Skymedia variant of the VAT list, keyed by contract and token. The page parameter carries
	 * vat_type, as in getQRcode.
	 */
	public static void getQRcodeSkymedia(final SkyRequestEvent<List<NuatListSkymedia>> event, Context context, String telNum, String token, int vat_type) {
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.skymedia_vat);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				System.out.println("$$$ response: " + response);
				try {
					if (response.getResult() instanceof String){
						event.onError(SkyRequestError.parseError() );
					}else{


						JSONObject jsonObject = (JSONObject) response.getResult();
						System.out.println("jsonObject" + jsonObject);
						if (!jsonObject.isNull("error_code")) {
							int error_code = jsonObject.getInt("error_code");

							if (error_code == 1000) {

								JSONArray jsonArray = jsonObject.getJSONArray("vat_list");

								List<NuatListSkymedia> nuatLists = new ArrayList<>();
								JSONParse jParse = new JSONParse();
								for (int i=0; i<jsonArray.length(); i++) {
									JSONObject explrObject = jsonArray.getJSONObject(i);
									NuatListSkymedia nuatList = jParse.convertJsonToNuatSkymedia(explrObject);
									nuatLists.add(nuatList);
								}


								event.onSuccess(nuatLists);
							} else {
								event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
							}
						} else {
							event.onError(SkyRequestError.parseError());
						}
					}

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("$$$ volleyr: " + error);
				try {
					event.onError(SkyRequestError.parseError());

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}

			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.addParameter("contract", telNum);
		request.addParameter("token", token);
		request.addParameter("page", ""+vat_type);
		requestQueue.add(request);
	}

	/**
	 * Returns one combined list. Entries from user_vas_list come first and are parsed with true;
	 * entries from vas_list follow and are parsed with false.
	 */
	public static void getAdditionalServiceList(final SkyRequestEvent<List<InActiveAdditionalServiceSkymedia>> event, Context context, String telNum, String token) {
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.skymedia_addser);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {

				try {
					if (response.getResult() instanceof String){
						event.onError(SkyRequestError.parseError() );
					}else{


						JSONObject jsonObject = (JSONObject) response.getResult();
						System.out.println("$$$ jsonObject: " + jsonObject);
						JSONParse jParse = new JSONParse();
						List<InActiveAdditionalServiceSkymedia> addSerList = new ArrayList<>();
						if (!jsonObject.isNull("error_code")) {
							int error_code = jsonObject.getInt("error_code");

							if (error_code == 1000) {
								// user_vas_list is skipped when it is null or an empty string. A
								// value that is neither an array nor empty makes getJSONArray
								// throw, and the whole call fails.
								if(!jsonObject.isNull("user_vas_list") && !jsonObject.getString("user_vas_list").equals("")) {
									System.out.println("$$$ user_vas_list: " + jsonObject.getString("user_vas_list"));
									JSONArray addSerArray = jsonObject.getJSONArray("user_vas_list");

									for (int i = 0; i < addSerArray.length(); i++) {
										JSONObject expObject = addSerArray.getJSONObject(i);

										InActiveAdditionalServiceSkymedia addSer = jParse.convertJsonToAddSerInActiveList(expObject, true);
										addSerList.add(addSer);
									}
								}
								// vas_list is only checked for null. When both lists are absent,
								// onSuccess receives an empty list rather than an error.
								if(!jsonObject.isNull("vas_list")) {
									JSONArray addSerArray = jsonObject.getJSONArray("vas_list");
									System.out.println("$$$ plansArray: " + addSerArray);
									for (int i = 0; i < addSerArray.length(); i++) {
										JSONObject expObject = addSerArray.getJSONObject(i);

										InActiveAdditionalServiceSkymedia addSer = jParse.convertJsonToAddSerInActiveList(expObject, false);
										addSerList.add(addSer);
									}
								}
								event.onSuccess(addSerList);
							} else {
								event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
							}

						} else {
							event.onError(SkyRequestError.parseError());
						}
					}

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					event.onError(SkyRequestError.parseError());

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.setShouldCache(false);
		request.addParameter("contract", telNum);
		request.addParameter("token", token);
		requestQueue.add(request);
		System.out.println("request = " + request);
		System.out.println("contract = " + telNum);

	}

	/**
	 * Success passes the raw NetworkResponse through. Callers read any further fields themselves.
	 */
	public static void getActivateService(final SkyRequestEvent<NetworkResponse> event, Context context, String telNum, String token, String id, String type) {
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.skymedia_activate_service);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String){
						event.onError(SkyRequestError.parseError() );
					}else{
						JSONObject resultObject = (JSONObject) response.getResult();
						System.out.println("$$$  active resultObject: " + resultObject);

						if (!resultObject.isNull("error_code")) {
							int error_code = resultObject.getInt("error_code");
							if (error_code == 1000) {
								event.onSuccess( response );
							} else {
								event.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
							}
						} else {
							event.onError(SkyRequestError.parseError());
						}
					}

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					event.onError(SkyRequestError.parseError());

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.setShouldCache(false);
		request.addParameter("contract", telNum);
		request.addParameter("token", token);
		request.addParameter("id", id);
		request.addParameter("type", type);
		requestQueue.add(request);

	}

	/**
	 * Mirrors getActivateService with the same parameters, except for the endpoint resource.
	 */
	public static void getRemoveService(final SkyRequestEvent<NetworkResponse> event, Context context, String telNum, String token, String id, String type) {
			if (base==null) base=context.getResources().getString(R.string.base);
			String url = base+context.getResources().getString(R.string.skymedia_remove_service);

			Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

				@Override
				public void onResponse(NetworkResponse response) {

					try {
						if (response.getResult() instanceof String){
							event.onError(SkyRequestError.parseError() );
						}else{
							JSONObject resultObject = (JSONObject) response.getResult();
							System.out.println("$$$  remove resultObject: " + resultObject);

							if (!resultObject.isNull("error_code")) {
								int error_code = resultObject.getInt("error_code");

								if (error_code == 1000) {
									event.onSuccess( response );
								} else {
									event.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
								}
							} else {
								event.onError(SkyRequestError.parseError());
							}
						}

					} catch (Exception e) {
						event.onError(SkyRequestError.parseError());
					}
				}
			};

			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					try {
						event.onError(SkyRequestError.parseError());

					} catch (Exception e) {
						event.onError(SkyRequestError.parseError());
					}
				}
			};

			NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
			request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
			request.setShouldCache(false);
			request.addParameter("contract", telNum);
			request.addParameter("token", token);
			request.addParameter("id", id);
			request.addParameter("type", type);
			requestQueue.add(request);

	}

	/**
	 * Unlike the methods above, there is no String check. A non-JSON result fails the cast and
	 * reaches onError through the catch.
	 */
	public static void getSmartHomeStatusSkymedia(final SkyRequestEvent<SmartHomeMembersSkymedia> event, Context context, String contractNo, String token) {
		if (base == null) base = context.getResources().getString(R.string.base);
		String url = base + context.getResources().getString(R.string.skymedia_smart_home);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				try {
					JSONObject resultObject = (JSONObject) response.getResult();
					// resultObject.toString() throws if the result is null; that also ends in the
					// catch.
					System.out.println("getSmartHomeStatus resultObject: " + resultObject.toString());

					if (!resultObject.isNull("error_code")) {
						int error_code = resultObject.getInt("error_code");

						if (error_code == 1000) {
							JSONParse jParse = new JSONParse();
							event.onSuccess(jParse.toSmartHomeMembersSkymedia(resultObject));
						} else {
							event.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
						}
					} else {
						System.out.println("getSmartHomeStatus: error_code was null!");
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("getSmartHomeStatus: " + e.getMessage());
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					error.printStackTrace();
					event.onError(SkyRequestError.parseError());
					System.out.println("getSmartHomeStatus: ");
					System.out.println("getSmartHomeStatus: " + error.getMessage());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.setShouldCache(false);
		// The type value is fixed, and the key uses a capital C (ContractNo), unlike the other
		// Skymedia calls.
		request.addParameter("type", "getStatusContractNo");
		request.addParameter("ContractNo", contractNo);
		request.addParameter("token", token);
		requestQueue.add(request);
	}

	/**
	 * Success depends only on the "url" array being present. No error_code is read here, so a
	 * server error body without "url" becomes a parse error.
	 */
	public static void getSkymediaGuide(final SkyRequestEvent<List<GuideList>> event, Context context) {
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.skymedia_guide);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				try {

					JSONObject realResultObject = (JSONObject) response.getResult();

					System.out.println("realresultObject = " + realResultObject);
					if (!realResultObject.isNull("url")) {
						JSONArray array = realResultObject.getJSONArray("url");
						List<GuideList> list = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject expObject = array.getJSONObject(i);
							JSONParse jParse = new JSONParse();
							GuideList guide = jParse.convertJsonToguideUrl(expObject);
							list.add(guide);
						}
						event.onSuccess(list);
					} else {
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					e.printStackTrace();
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					error.printStackTrace();
					event.onError(SkyRequestError.parseError());
					System.out.println("getMinCompatVersion: " + error.getMessage());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.setShouldCache(false);

		requestQueue.add(request);

	}

	/**
	 * Returns the qr_link string on success. A missing qr_link throws and is reported as a parse
	 * error.
	 */
	public static void getQRqpay(final SkyRequestEvent<String> event, Context context, String telNum) {
		if (skymediaBaseUrlPromo==null) skymediaBaseUrlPromo=context.getResources().getString(R.string.base);
		String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_oyutolgoi_qpay);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				try {
					if (response.getResult() instanceof String){
						event.onError(SkyRequestError.parseError() );
					}else{
						JSONObject jsonObject = (JSONObject) response.getResult();
						if (!jsonObject.isNull("error_code")) {
							int error_code = jsonObject.getInt("error_code");

							if (error_code == 1000) {

								event.onSuccess(jsonObject.getString("qr_link"));
							} else {
								event.onError(new SkyRequestError(jsonObject.getInt("error_code"), jsonObject.getString("message"), 3));
							}
						} else {
							event.onError(SkyRequestError.parseError());
						}
					}

				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					event.onError(SkyRequestError.parseError());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.addParameter("contract", telNum);
		requestQueue.add(request);
	}

	/**
	 * Posts form parameters through the shared helpers. The null parser and false flag are passed
	 * straight to responseHandler.
	 */
	public static void sendFirebaseToken(final SkyRequestEvent<String> event, Context context, String firebaseToken,
										 String phone, String token
	) {

		if (base == null) base = context.getResources().getString(R.string.base);
		String url = base + context.getResources().getString(R.string.url_send_firebase_token);
		HashMap<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("firebase_token", firebaseToken);
		params.put("token", token);
		sendRequest(event, url, params, Request.Method.POST, makeListener(event, null, false), makeErrorListener(event));
	}

	public static void sendFirebaseTokenSkymedia(final SkyRequestEvent<String> event, Context context, String firebaseToken, String contract,
										 String token) {

		if (base == null) base = context.getResources().getString(R.string.base);
		String url = base + context.getResources().getString(R.string.url_send_firebase_token_skymedia);
		HashMap<String, String> params = new HashMap<>();
		params.put("contract", contract);
		params.put("firebase_token", firebaseToken);
		params.put("token", token);
		sendRequest(event, url, params, Request.Method.POST, makeListener(event, null, false), makeErrorListener(event));
	}

	/**
	 * Runs a stored JSON string through the same listener a live response would use. Invalid JSON
	 * calls onError without invoking the listener. An exception thrown by the listener also ends
	 * in onError.
	 */
	private static void parseCachedData(String cachedData, Response.Listener<NetworkResponse> listener, SkyRequestEvent event) {
		try {
			JSONObject jsonObject = new JSONObject(cachedData);
			NetworkResponse response = new NetworkResponse();
			response.setResult(jsonObject);
			listener.onResponse(response);
		} catch (Exception e) {
			event.onError(SkyRequestError.parseError());
		}
	}

	/**
	 * True only when an active network exists, reports itself available and is connected. With no
	 * active network it returns false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return !(manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo()
				.isAvailable()) && manager.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Like getSmartHomeStatusSkymedia, this casts without a String check, so a non-JSON body ends
	 * in onError through the catch.
	 */
	public static void getMinCompatVersion(final SkyRequestEvent<AppVersion> event, Context context){
		if (base==null) base=context.getResources().getString(R.string.base);
		String url = base+context.getResources().getString(R.string.url_get_min_compat_version);

		Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {

			@Override
			public void onResponse(NetworkResponse response) {
				try {
					JSONObject resultObject = (JSONObject) response.getResult();
					System.out.println("getMinCompatVersion resultObject: " + resultObject.toString());

					if (!resultObject.isNull("error_code")) {
						int error_code = resultObject.getInt("error_code");

						if (error_code == 1000) {
							JSONParse jParse = new JSONParse();
							event.onSuccess(jParse.convertJsonToAppVersion(resultObject));
						} else {
							event.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
						}
					} else {
						System.out.println("getMinCompatVersion: error_code was null!");
						event.onError(SkyRequestError.parseError());
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("getMinCompatVersion: " + e.getMessage());
					event.onError(SkyRequestError.parseError());
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					error.printStackTrace();
					event.onError(SkyRequestError.parseError());
					System.out.println("getMinCompatVersion: " + error.getMessage());
				} catch (Exception e) {
					event.onError(SkyRequestError.parseError());
				}
			}
		};

		NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
		request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
		request.setShouldCache(false);
		// The fixed value "a" is sent on every call; this method has no other parameters.
		request.addParameter("app", "a");
		requestQueue.add(request);
	}

	/**
	 * Raw types let one factory serve any event type. Type mismatches between event and parser are
	 * not caught at compile time.
	 */
	private static Response.Listener makeListener(final SkyRequestEvent event, final JSONParsable jsonParser, final boolean isResultArray) {
		return new Response.Listener<NetworkResponse>() {
			@Override
			public void onResponse(NetworkResponse response) {
				responseHandler(event, response, jsonParser, isResultArray);
			}
		};
	}

	/**
	 * Routes every Volley failure to errorHandler with the event that was given at construction.
	 */
	private static Response.ErrorListener makeErrorListener(final SkyRequestEvent event) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(event, error);
			}
		};
	}
    /**
     * Unwraps the "result" field of a JSONObject response. A non-null "result" goes to onSuccess;
     * a missing or JSON-null "result" becomes an error built from error_code and message.
     */
    private static void responseHandler(final SkyRequestEvent requestEvent,
                                        NetworkResponse response, final JSONParsable jsonParsable,boolean isUpInfo) {
        try {
            final JSONObject resultObject = (JSONObject) response.getResult();
            if (!resultObject.isNull("result")) {
                if (jsonParsable!=null) {
                    // Only this branch looks at the runtime type of "result". The other branch
                    // always reads it as an object, so an array there throws and ends in the 903
                    // error below.
                    if (isUpInfo) {
                        try {
                            Object object = resultObject.get("result");
                            if (object instanceof JSONObject) {
                                System.out.println("Instance was JSONObject");
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            }else if(object instanceof JSONArray){
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONArray("result")));
                                System.out.println("Instance was JSONArray");
                            }else {
                                // A scalar "result" is passed to onSuccess as a raw String without
                                // going through the parser, so callers with isUpInfo set must
                                // accept a String in place of the parsed type.
                                requestEvent.onSuccess(resultObject.getString("result"));
                                System.out.println("Instance was String");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            requestEvent.onSuccess(null);

                        }
                    } else {
                        if (resultObject.has("lte_data_usage")) {
                            System.out.println("lte_data_usage is here");
                            // If "lte_data_usage" is present but is not an object, it is ignored
                            // and only "result" is parsed.
                            if (resultObject.get("lte_data_usage") instanceof JSONObject) {
                                System.out.println("lte_data_usage was JSONObject");
                                JSONParse convertGaJson = new JSONParse();
                                // Both "result" and "lte_data_usage" go to convertJsonToDataUsage,
                                // and jsonParsable is skipped for this case.
                                requestEvent.onSuccess(convertGaJson.convertJsonToDataUsage(resultObject.getJSONObject("result"), resultObject.getJSONObject("lte_data_usage")));
                            } else {
                                requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            }
                        } else {
                            requestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));

                        }
                    }
                }else {
                    // With no parser, "result" is returned as a String, even when it holds an
                    // object or array.
                    requestEvent.onSuccess(resultObject.getString("result"));
                }

            } else {
                // Only the authentication code keeps its server value; every other code is
                // reported as 901, so callers can tell auth failures apart by code alone. A
                // missing error_code or message throws and ends in 903.
                if (resultObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                    requestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"),resultObject.getString("message"), 3));
                } else {
                    requestEvent.onError(new SkyRequestError(901, resultObject.getString("message"), 3));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestEvent.onError(new SkyRequestError(903, ex.getMessage(), 3));
        }
    }

    /**
     * Turns a Volley failure into code 904, using Volley's message or fixed fallback text when the
     * message is null or empty. If building the error throws, it reports 905 instead.
     */
    private static void errorHandler(final SkyRequestEvent requestEvent, VolleyError volleyError) {
        try {
            volleyError.printStackTrace();
            if (volleyError.getMessage() != null && !volleyError.getMessage().equalsIgnoreCase("")) {
                requestEvent.onError(new SkyRequestError(904, volleyError.getMessage(), 3));
            } else {
                requestEvent.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            requestEvent.onError(new SkyRequestError(905, ex.getMessage(), 3));
        }
    }

    /**
     * Uses the class-level context field, not a caller's, so that field must be set before this
     * runs. params must not be null. A HashMap gives no fixed order for its entries, so the
     * parameters are added in an unspecified order.
     */
    private static void sendRequest(final SkyRequestEvent requestEvent, final String apiEndPoint, final HashMap<String, String> params,
                                    final int methodType, final Response.Listener responseListener, final Response.ErrorListener errorListener) {
        if (isNetworkAvailable(context)) {
            NetworkRequest internetRequest = new NetworkRequest(methodType, apiEndPoint, null, responseListener, errorListener);
            // Requests sent from here opt out of Volley's response cache, so the offline lookup
            // below can only find entries that were stored through some other request.
            internetRequest.setShouldCache(false);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                internetRequest.addParameter(entry.getKey(), entry.getValue());

            }
            // Allows 250 * 1000 = 250,000 ms, or 250 s, per attempt with 0 retries. That is ten
            // times the 25 s used by the per-endpoint methods below.
            internetRequest.setRetryPolicy(new DefaultRetryPolicy(250 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
           System.out.println("request bla bla = "+internetRequest);
            requestQueue.add(internetRequest);
        } else {
            // Offline: fall back to the cached response for this endpoint
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();
            // The lookup key is the endpoint string exactly as passed in, so it must match the key
            // the entry was stored under.
            Cache.Entry entry = cache.get(apiEndPoint);
            if (entry != null) {
                try {
                    // Cached bytes are decoded as UTF-8. UTF-8 is always supported on Java, so the
                    // 906 branch below is not expected to run.
                    String data = new String(entry.data, "UTF-8");
                    parseCachedData(data, responseListener, requestEvent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    requestEvent.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                // A miss on both network and cache is reported as SkyRequestError.noInternet().
                requestEvent.onError(SkyRequestError.noInternet());
            }
        }
    }

    public static void getUpInfo(final SkyRequestEvent<UpInfoList> requestEvent, Context context, String account) {
        // The base URL is read from resources once and kept in a static field. Later calls reuse
        // it no matter which context they pass.
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }

        final String apiUrl = base + context.getResources().getString(R.string.url_up_info);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A plain String result, such as a body that did not parse as JSON, is
                    // reported as a parse error.
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpInfo = (JSONObject) response.getResult();

                        if (!resultObjectUpInfo.isNull("error_code")) {
                            // An error_code of 1000 marks success. Any other code is passed
                            // through with the server's message. A missing or JSON-null error_code
                            // is treated as a parse error.
                            if (resultObjectUpInfo.getInt("error_code") == 1000){
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToupInfo(resultObjectUpInfo.getJSONObject("result")));

                            }else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpInfo.getInt("error_code"), resultObjectUpInfo.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };

        // The Volley error is discarded and every transport failure, including timeouts and no
        // network, is reported as parseError. If the callback throws, it is called a second time
        // from the catch block.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        // Unlike sendRequest, this sends with no connectivity check and no cache fallback, so
        // offline failures arrive through errorListener.
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        // 25 * 1000 = 25,000 ms, or 25 s, for the single attempt, because the retry count is 0.
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The main session takes priority over the Skymedia session. If neither is logged in, the
        // account is not sent at all.
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("phoneNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            internetRequest.addParameter("contractNo", account);
        }

        requestQueue.add(internetRequest);
    }
    public static void getUpPayTotal(final SkyRequestEvent<KhamtdaaPayTotal> requestEvent, Context context, String account) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        final String apiUrl = base + context.getResources().getString(R.string.url_up_payment_total);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultGetPaytotal = (JSONObject) response.getResult();

                        System.out.println("result getKhamtdaaPayTotal 12346789 = ? paytotal " + resultGetPaytotal);
                        JSONParse convertGaJson = new JSONParse();

                        if (!resultGetPaytotal.isNull("error_code")) {
                            if (resultGetPaytotal.getInt("error_code") == 1000){
                                // If error_code is 1000 but "invoice" is absent or JSON null,
                                // neither onSuccess nor onError is called.
                                if (!resultGetPaytotal.isNull("invoice")){
                                    JSONObject invoice = resultGetPaytotal.getJSONObject("invoice");
                                    requestEvent.onSuccess(convertGaJson.convertJsonToKhamtdaaPayTotal(resultGetPaytotal.getJSONObject("invoice")));
                                }

                            }else {
                                requestEvent.onError(new SkyRequestError(resultGetPaytotal.getInt("error_code"), resultGetPaytotal.getString("message"), 3));

                            }
                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
        }
        };

        // Unlike the other per-endpoint methods, this listener keeps Volley's message: code 904
        // with that message, or fixed fallback text when it is null or empty, and 905 if reporting
        // fails.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
@Override
public void onErrorResponse(VolleyError error) {
        try {
        error.printStackTrace();
        if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase("")) {
        requestEvent.onError(new SkyRequestError(904, error.getMessage(), 3));
        } else {
        requestEvent.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
        }
        } catch (Exception ex) {
        ex.printStackTrace();
        requestEvent.onError(new SkyRequestError(905, ex.getMessage(), 3));
        }
        }
        };
        // When the device is offline nothing is queued and neither callback runs, so a caller
        // waiting on this request gets no answer at all, unlike sendRequest, which falls back to
        // the cache or reports noInternet.
        if (isNetworkAvailable(context)) {
            NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
            internetRequest.setShouldCache(false);
            if(SkytelApplication.getUserSession().isLoggedIn()){
                // This endpoint and the usage endpoints name the main-session parameter "adminNo",
                // while getUpInfo uses "phoneNo".
                internetRequest.addParameter("adminNo", account);
            } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
                internetRequest.addParameter("contractNo", account);
            }
            internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(internetRequest);
        }
    }
    public static void getUpUsage(final SkyRequestEvent<UpUsageList> requestEvent, Context context, String account, String date) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        final String apiUrl = base + context.getResources().getString(R.string.url_up_usage);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpinfo = (JSONObject) response.getResult();
                        System.out.println("usageNow = " + resultObjectUpinfo);
                        if (!resultObjectUpinfo.isNull("error_code")) {
                            if (resultObjectUpinfo.getInt("error_code") == 1000) {
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToUpusage(resultObjectUpinfo.getJSONObject("result")));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpinfo.getInt("error_code"), resultObjectUpinfo.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("adminNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
                    internetRequest.addParameter("contractNo", account);
            }

        // The date is sent whatever the session state, even when no account parameter was added.
        internetRequest.addParameter("date", date);

        requestQueue.add(internetRequest);

    }

    public static void getUpUsagePre(final SkyRequestEvent<UpUsageListPre> requestEvent, Context context, String account, String date) {
        if(base==null){
            base = context.getResources().getString(R.string.base);
        }
        // This uses the same endpoint and parameters as getUpUsage. Only the converter that reads
        // "result" differs.
        final String apiUrl = base + context.getResources().getString(R.string.url_up_usage);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectUpinfoPre = (JSONObject) response.getResult();
                        System.out.println("usagePre = " + resultObjectUpinfoPre);
                        if (!resultObjectUpinfoPre.isNull("error_code")) {
                            if (resultObjectUpinfoPre.getInt("error_code") == 1000){
                                JSONParse convertGaJson = new JSONParse();
                                requestEvent.onSuccess(convertGaJson.convertJsonToUpusagePre(resultObjectUpinfoPre.getJSONObject("result")));

                            }else {
                                requestEvent.onError(new SkyRequestError(resultObjectUpinfoPre.getInt("error_code"), resultObjectUpinfoPre.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if(SkytelApplication.getUserSession().isLoggedIn()){
            internetRequest.addParameter("adminNo", account);
        } else if(SkytelApplication.getUserSessionSkymedia().isLoggedInSkymedia()){
            internetRequest.addParameter("contractNo", account);
        }

        internetRequest.addParameter("date", date);

        requestQueue.add(internetRequest);

    }
    public static void getTPPackage(final SkyRequestEvent<TPTP> requestEvent, Context context,String contractNumber
            ,String token) {
        // This URL is fixed here and does not depend on the cached base value.
        final String apiUrl = "https://service.example"+"/api/tp/get-access";
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        JSONParse convertGaJson = new JSONParse();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                // Here the whole response object goes to the converter, not just
                                // its "result" field.
                                requestEvent.onSuccess(convertGaJson.convertJsonToTPTP(resultObjectTPPackageList));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        requestQueue.add(internetRequest);

    }

    public static void getContractTP(final SkyRequestEvent<String> requestEvent, Context context) {
        // skymediaBaseUrlPromo is cached separately from base but is loaded from the same
        // resource, R.string.base.
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_package_contract);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());

                        // Any non-null result counts as success, with no error_code check. A
                        // JSONObject result reaches the caller as its JSON text from toString().
                        if(response.getResult()!=null) {

                            String resultObjectTPPackageList = response.getResult().toString();

                            requestEvent.onSuccess(resultObjectTPPackageList);
                        }else {
                            requestEvent.onError(SkyRequestError.parseError());
                        }

                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        // No parameters are added to this request.
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(internetRequest);

    }
//    Skymedia доторх TP Confirm Real
    public static void getTPConfirmReal(final SkyRequestEvent<String> requestEvent, Context context
            , String contractNumber, String token,String serviceId,String serviceName,String deviceId) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_first);

        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                // For the TP confirm calls, the success value is the server's
                                // "message" string, not a parsed model.
                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        internetRequest.addParameter("new_service_name",serviceName);
        internetRequest.addParameter("new_service_id",serviceId);
        // The five parameters are sent under the server's snake_case names. The order here is
        // unrelated to the order of the method arguments.
        internetRequest.addParameter("device_id",deviceId);
        System.out.println("getTPConfirmRea lreguest == " + deviceId);

        requestQueue.add(internetRequest);

    }
    //  Skymedia доторх getTPConfirmCodeAgain
    public static void getTPConfirmCodeAgain(final SkyRequestEvent<String> requestEvent, Context context,
                                             String contractNumber, String token) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_code_again);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        requestQueue.add(internetRequest);

    }
    // Skymedia DOTORH TP CONFIRM CODE
    public static void getTPConfirmCode(final SkyRequestEvent<String> requestEvent, Context context
            ,String contractNumber, String token,String code) {
        if(skymediaBaseUrlPromo==null){
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        final String apiUrl = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_code);
        final Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {
                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();
                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();
                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {

                                requestEvent.onSuccess(resultObjectTPPackageList.getString("message"));

                            } else {
                                requestEvent.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"), resultObjectTPPackageList.getString("message"), 3));

                            }

                        } else {

                            requestEvent.onError(SkyRequestError.parseError());
                        }
                    } else {
                        requestEvent.onError(SkyRequestError.parseError());

                    }
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    requestEvent.onError(SkyRequestError.parseError());
                } catch (Exception ex) {
                    requestEvent.onError(SkyRequestError.parseError());

                }

            }
        };
        NetworkRequest internetRequest = new NetworkRequest(Request.Method.POST, apiUrl, null, listener, errorListener);
        internetRequest.setShouldCache(false);
        internetRequest.setRetryPolicy(new DefaultRetryPolicy(25 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        internetRequest.addParameter("contract", contractNumber);
        internetRequest.addParameter("token", token);
        internetRequest.addParameter("code", code);
        requestQueue.add(internetRequest);

    }

	@SuppressWarnings({"MismatchedQueryAndUpdateOfCollection", "ConstantConditions"})

    // Posts to one of three remember endpoints, picked by servicename, and returns the raw result
    // text through onSuccess.
    public static void getRememberTP(final SkyRequestEvent<String> event, Context context, String servicename) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        System.out.println("servicename == " + servicename);

        String url;

        // Order matters: any name containing an upper-case G takes this branch even if it also
        // contains "Access". For example, "GAccess" goes to the x package endpoint. The match is
        // case-sensitive, and a null servicename throws here before anything is queued.
        if (servicename.contains("G")) {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_x_package_remember);
        } else if (servicename.contains("Access")) {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_access_package_remember);
        } else {
            url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_package_remember);
        }
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // There is no error_code check in this method. Any non-null result is passed
                    // on as its toString text, so a JSON error body reaches onSuccess as a string.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

                    } else {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // No parameters are added. Only the URL chosen above tells the three cases apart.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        // Caching is off, so every call goes to the server and never answers from a stored
        // response.
        request.setShouldCache(false);
        // The timeout is 25000 ms with zero retries, so the 1.0 backoff multiplier never takes
        // effect. A timed-out POST is reported once through onError and is not resent by the
        // queue. Any repeat has to come from the caller.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    // Posts contract and token. On error_code 1000 the server message goes to onSuccess; any other
    // outcome goes to onError.
    public static void getChangePackage(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_change_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A null result also passes this check, because null is not an instance of
                    // String. The cast then gives null, isNull throws, and the catch turns that
                    // into parseError. A result of any other non-JSONObject type fails the cast
                    // and ends the same way.
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            // 1000 is the only code treated as success. Any other code is handed
                            // to the caller with the server's own message.
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                // If a failure body has error_code but no message, getString
                                // throws and the caller gets parseError instead of the server's
                                // code.
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    // This catch also covers the call to onSuccess. If the caller's handler
                    // throws, onError is delivered after onSuccess has already run.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Every Volley failure reaches the caller as the same parseError, whether it
                    // is a timeout, no connection or an HTTP error status. The body of an error
                    // status is not read.
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    // This runs only when the first onError call throws. If this second call
                    // throws as well, the exception leaves the listener.
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    // Posts contract, token, email, both contacts and type with the same error_code handling as
    // getChangePackage. Null arguments are passed to addParameter as they are.
    public static void getTPConfirmMail(final SkyRequestEvent<String> event, Context context, String contract, String token,
                                        String email, String contact1, String contact2, String type) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_tp_confirm_mail);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("email", email);
        request.addParameter("contact1", contact1);
        request.addParameter("contact2", contact2);
        request.addParameter("type", type);
        // Prints the request object after all six parameters have been added.
        System.out.println("requestmailtp === " + request);
        requestQueue.add(request);
    }

    // Posts contract, token and phone. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmReal(final SkyRequestEvent<String> event, Context context, String contract, String token, String phone) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_first);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("phone", phone);

        requestQueue.add(request);
    }

    // Posts contract and token to the code-again endpoint. Success is error_code 1000, with the
    // message as the result.
    public static void getUPConfirmCodeAgain(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_code_again);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    // Posts contract and token and converts each entry of the "result" array into an UpInfoList.
    // This method uses base rather than skymediaBaseUrlPromo, but both hold the same resource text
    // once set.
    public static void getUpPackages(final SkyRequestEvent<List<UpInfoList>> event, Context context, String contract, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.skymedia_url_up_packages);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectUP = (JSONObject) response.getResult();
                        System.out.println("up packages === " + resultObjectUP);

                        if (!resultObjectUP.isNull("error_code")) {
                            // Only on 1000 is "result" read. A failure body does not need the
                            // array.
                            if (resultObjectUP.getInt("error_code") == 1000) {
                                List<UpInfoList> result = new ArrayList<>();

                                final JSONParse jsonParse = new JSONParse();

                                // The array is looked up again on every pass. A missing "result"
                                // key throws and ends in parseError. An empty array gives
                                // onSuccess with an empty list.
                                for (int i = 0; i < resultObjectUP.getJSONArray("result").length(); i++) {
                                    // If one element fails to convert, the whole list is dropped
                                    // and the caller gets parseError, never a partial list. List
                                    // order follows the server array.
                                    final UpInfoList packageList = jsonParse.convertJsonToUpPackages(
                                            resultObjectUP.getJSONArray("result").getJSONObject(i));

                                    result.add(packageList);
                                }
                                event.onSuccess(result);
                            } else {
                                event.onError(new SkyRequestError(resultObjectUP.getInt("error_code"),
                                        resultObjectUP.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }



    // Posts contract, token and code. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmCode(final SkyRequestEvent<String> event, Context context, String contract, String token, String code) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_code);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    // Posts with no parameters and returns the raw result text, with the same pass-through
    // handling as getRememberTP.
    public static void getContractUP(final SkyRequestEvent<String> event, Context context) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }

        String url;

        url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_package_contract);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // A null result is the only case rejected here. An empty or error payload is
                    // still delivered through onSuccess.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

                    } else {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    // Posts contract, token and email. Success is error_code 1000, with the message as the result.
    public static void getUPConfirmMail(final SkyRequestEvent<String> event, Context context, String contract, String token, String email) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_confirm_mail);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("email", email);
        System.out.println("email up ==== " + request);
        requestQueue.add(request);
    }

    // Posts only the contract, without a token, and returns the raw result text without checking
    // error_code.
    public static void getRememberUp(final SkyRequestEvent<String> event, Context context, String contract) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }

        String url;

        url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_package_remember);
        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // Same rule as getContractUP: a non-null result always goes to onSuccess as
                    // text.
                    if (response.getResult() != null) {

                        final String result = response.getResult().toString();

                        event.onSuccess(result);

                    } else {
                        event.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        requestQueue.add(request);
    }

    // Posts contract and token to the change endpoint. Success is error_code 1000, with the
    // message as the result.
    public static void getChangePackageUp(final SkyRequestEvent<String> event, Context context, String contract, String token) {
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.skymedia_up_change_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectTPPackageList = (JSONObject) response.getResult();

                        System.out.println("resultObjectTPPackageList: " + resultObjectTPPackageList);
                        new ArrayList<>();

                        if (!resultObjectTPPackageList.isNull("error_code")) {
                            if (resultObjectTPPackageList.getInt("error_code") == 1000) {
                                event.onSuccess(resultObjectTPPackageList.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(resultObjectTPPackageList.getInt("error_code"),
                                        resultObjectTPPackageList.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("contract", contract);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

    // Posts phone and token and returns the value of the "puk" field on success. It reads base,
    // like getUpPackages.
    public static void getPuk(final SkyRequestEvent<String> event, Context context, String token, String phone) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_puk);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (!(response.getResult() instanceof String)) {

                        JSONObject resultObjectPUK = (JSONObject) response.getResult();
                        new ArrayList<>();

                        if (!resultObjectPUK.isNull("error_code")) {
                            if (resultObjectPUK.getInt("error_code") == 1000) {
                                // Unlike the other endpoints, the success value is taken from
                                // "puk" and not from "message". A success body without that field
                                // ends in parseError.
                                event.onSuccess(resultObjectPUK.getString("puk"));

                            } else {
                                // Failures still take their text from "message", so the caller's
                                // error handling matches the other calls.
                                event.onError(new SkyRequestError(resultObjectPUK.getInt("error_code"),
                                        resultObjectPUK.getString("message"), 3));
                            }

                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null,
                responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // Phone is added before token here, the reverse of the other methods. Only the key names
        // tie each value to its parameter.
        request.addParameter("phone", phone);
        request.addParameter("token", token);
        requestQueue.add(request);
    }

	/*
	 * Static helpers that each send one request to the carrier backend and report the outcome through
	 * a SkyRequestEvent. All state is static, so every caller shares the same cached URL prefixes and
	 * the same queue.
	 */
    /**
     * Posts "phone" and, when the server answers with error_code 1000, delivers the response's
     * "state" string.
     */
    public static void getNumberType(final SkyRequestEvent<String> event, Context context, String phoneNo) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_number_type);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result means the body was not parsed as a JSON object, so it is
                    // reported as a parse error rather than cast.
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("numbertype: "+res);

                        new ArrayList<>();
                        // A missing or JSON-null error_code is treated as a malformed reply, not
                        // as success.
                        if (!res.isNull("error_code")) {
                            // 1000 is the only code treated as success. Any other value is passed
                            // on with the server's "message".
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("state"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the callback itself throws, the catch invokes onError a second time with a
                // fresh parseError.
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        // 25000 ms socket timeout with 0 retries: the POST is sent at most once. With zero retries
        // the backoff multiplier never changes the timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phoneNo);

        requestQueue.add(request);
    }

    /**
     * get open Number information
     * */

    public static void getOpenNumber(final SkyRequestEvent<String> event, Context context, String phone, String token) {
        // Posts "phone" and "token". On code 1000 the server's "message" string is the success
        // value.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.open_number);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("openNumber: "+res);

                        new ArrayList<>();
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * Same contract as getOpenNumber, with "day" also sent exactly as the caller passes it.
     */
    public static void getCloseNumber(final SkyRequestEvent<String> event, Context context, String phone, String token, String day) {
    if (base == null) {
        base = context.getResources().getString(R.string.base);
    }
    String url = base + context.getResources().getString(R.string.close_number);

    Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
        @Override
        public void onResponse(NetworkResponse response) {
            try {
                if (response.getResult() instanceof String) {
                    event.onError(SkyRequestError.parseError());
                } else {
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("openNumber: "+res);

                    new ArrayList<>();
                    if (!res.isNull("error_code")) {
                        // Success delivers "message", so callers receive server text, not a
                        // structured result.
                        if (res.getInt("error_code") == 1000) {
                            event.onSuccess(res.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                }
            } catch (Exception e) {
                event.onError(SkyRequestError.parseError());
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                event.onError(SkyRequestError.parseError());
            } catch (Exception e) {
                event.onError(SkyRequestError.parseError());
            }
        }
    };

    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    request.addParameter("phone", phone);
    request.addParameter("token", token);
    request.addParameter("day", day);

    requestQueue.add(request);
}

    /**
     * get shunhlai information
     * */

    public static void getShunhlaiLend(final SkyRequestEvent<ShunhlaiList> event, Context context, String token, String phone) {
        // Posts "phone" and "token". On code 1000 the nested "result" object is converted into a
        // ShunhlaiList.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlai: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                // A missing "result" object makes getJSONObject throw, which ends
                                // in parseError even though error_code was 1000.
                                event.onSuccess(jsonParse.convertJsonToShunhlai(res.getJSONObject("result")));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * request a shunhlai amount; on success returns the server's "result" string
     * */

    public static void getTanShunhlai(final SkyRequestEvent<String> event, Context context, String token, String phone, String amount) {
        // Sent as GET with "phone", "token" and "amount". On code 1000 the success value is the
        // "result" field read as a string.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai_tan);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlaiTan: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("result"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);
        request.addParameter("amount", amount);

        requestQueue.add(request);
    }

    /**
     * get shunhlai loan stories
     * */

    public static void getShunlaiStory(final SkyRequestEvent<List<ShunhlaiStory>> event, Context context, String token, String phone) {
        // Posts "phone" and "token". On code 1000 it delivers one ShunhlaiStory per element of the
        // "result" array.
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_shunhlai_list);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getShunhlaiLoanStory "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        List<ShunhlaiStory> shunhlaiStories = new ArrayList<>();
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                               // An empty "result" array yields onSuccess with an empty list. A
                               // missing array throws and becomes parseError.
                               int size = res.getJSONArray("result").length();
                               // If any element fails to convert, the exception skips onSuccess
                               // entirely, so callers never receive a partial list.
                               for(int i=0 ; i<size ;i++)
                                   shunhlaiStories.add(jsonParse.convertJsonToShunhlaiStory(res.getJSONArray("result").getJSONObject(i)));
                                event.onSuccess(shunhlaiStories);
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("token", token);

        requestQueue.add(request);
    }


    /**
     * get possible m10
     * */

    public static void getPossibleM10(final SkyRequestEvent<M10> event, Context context,  String token, String contract) {
        // Uses its own cached prefix, separate from base, though in this method it is filled from
        // the same R.string.base resource.
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.url_m10_possible);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getPossibleM10: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                // The converter receives the whole response object, not a nested
                                // "result" field as getShunhlaiLend uses.
                                event.onSuccess(jsonParse.convertJsonToM10possible(res));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("contract", contract);
        request.addParameter("token", token);

        requestQueue.add(request);
    }

    /**
     * confirm getting m10
     * */

    public static void getAccesM10(final SkyRequestEvent<String> event, Context context,  String token, String contract, String confirm) {
        // Posts "contract", "token" and the caller's confirm value under the key "confirmed". On
        // code 1000 delivers "message".
        if (skymediaBaseUrlPromo == null) {
            skymediaBaseUrlPromo = context.getResources().getString(R.string.base);
        }
        String url = skymediaBaseUrlPromo + context.getResources().getString(R.string.url_m10_confirm);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("getPossibleM10: "+res);

                        JSONParse jsonParse = new JSONParse() ;
                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("contract", contract);
        request.addParameter("token", token);
        request.addParameter("confirmed", confirm);

        requestQueue.add(request);
    }

    /**
     * get shunhlai terms and conditions
     * */

    public static void getShunhlaiTerms(final SkyRequestEvent<String> event,Context context){
        // The context argument is unused. The URL is fixed, not built from base.
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("resultObjectTPPackageListContract: " + response.getResult());
                    // No error_code check here: any non-null result counts as success.
                    if (response.getResult() != null) {
                        // toString covers both result shapes. A plain-text body passes through
                        // unchanged, and a JSON object arrives as its serialized text.
                        String termsCondition = response.getResult().toString();
                        event.onSuccess(termsCondition);
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        String myUrlTermsCond = "https://service.carrier.example/api/up/shunkhlai/terms";
        NetworkRequest request = new NetworkRequest(Request.Method.GET, myUrlTermsCond, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * send the current user's acceptance of the shunhlai terms
     * */

    public static void setShunhlaiCheckTerms(final SkyRequestEvent<String> event,Context context) {

        // The URL is fixed and the context argument is unused. Phone and token come from the
        // current user session at call time, not from parameters.
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // There is no String check before this cast. A non-JSON body raises
                    // ClassCastException, which the catch turns into parseError.
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("setCheckTerms: " + res);
                    // Without an isNull guard, a missing error_code makes getInt throw, which also
                    // ends in parseError.
                    if (res.getInt("error_code") == 1000) {
                        String result = res.getString("message");
                        event.onSuccess(result);
                    } else {
                        event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        String myCheckBox = "https://service.carrier.example/api/apps/shunkhlai/accept";

        NetworkRequest request = new NetworkRequest(Request.Method.GET, myCheckBox, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reads the session before the request is queued. If the session or its user info is null,
        // the exception reaches the caller, nothing is sent and no callback runs.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        requestQueue.add(request);
    }



    /**
     * GETs with "token" and "contract". On code 1000 the whole response object is converted into a
     * WifiList.
     */
    public static void checkWifi(final SkyRequestEvent<WifiList> event, Context context, String contract, String token) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.check_is_wifi);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // As in setShunhlaiCheckTerms, a String result fails this cast and is reported
                    // as parseError.
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("check_is_wifi = " + res.toString());
                    if (!res.isNull("error_code")) {
                        if (res.getInt("error_code") == 1000) {
                            JSONParse jsonParse = new JSONParse();
                            event.onSuccess(jsonParse.convertJsonToWifiList(res));

                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    } else {
                        System.out.println("pointTotal: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("pointTotal: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 180000 ms is three minutes, far longer than the 25 s used elsewhere. There are still 0
        // retries, so a slow reply is awaited once rather than re-requested.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("token", token);
        request.addParameter("contract", contract);

        requestQueue.add(request);
    }

    /**
     * GETs with "token", "contract", "password" and the model argument sent under the key "ip". On
     * code 1000 delivers "message".
     */
    public static void changeWifiPass(final SkyRequestEvent<String> event, Context context, String contract, String token, String model, String password) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.change_wifi_pass);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject res = (JSONObject) response.getResult();
                    System.out.println("changeWifiPass = " + res.toString());
                    if (!res.isNull("error_code")) {
                        if (res.getInt("error_code") == 1000) {
                            event.onSuccess(res.getString("message"));
                        } else {
                            event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                        }
                    } else {
                        System.out.println("pointTotal: error_code was null!");
                        event.onError(SkyRequestError.parseError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("pointTotal: " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        // 240000 ms is four minutes, the longest timeout in this class, again with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(240000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("token", token);
        request.addParameter("contract", contract);
        request.addParameter("ip", model);
        request.addParameter("password",password);

        System.out.println("change pass request = " + request);

        requestQueue.add(request);
    }

	/*
	 * Static entry points for backend calls. Each method builds one Volley request, adds its
	 * parameters and maps the JSON reply onto the event. error_code 1000 means success, except in the
	 * two TAN-code login calls, which use "status". All state here is static and shared by every
	 * caller.
	 */

  // The fifth argument is not sent with the request.
  public static void checkConfirmCode(final SkyRequestEvent<String> event, final Context context, String contract, String token, String extra, String code){
    // base is cached in a static field on first use by any of these methods. The string is read
    // once, and later calls do not re-read it from their own context's resources.
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.check_confirm_wifi);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          // The cast assumes a JSON object. A String result throws ClassCastException here and
          // ends up as a parse error in the catch.
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("checkConfirmCode = " + result.toString());

          // isNull is true both for a missing key and for a JSON null. Only 1000 counts as
          // success, and any other code is passed on with the server message. A non-numeric code
          // or a missing "message" key falls through to the catch.
          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("pointTotal: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          // This catch also covers the callbacks above. If onSuccess throws, onError follows with
          // a parse error, so a caller can receive both.
          e.printStackTrace();
          System.out.println("pointTotal: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        // Every Volley failure, timeouts included, is reported as the same parse error, so callers
        // cannot tell a network fault from a bad body. If onError throws, the catch calls it a
        // second time.
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    // 240000 ms is a four-minute timeout. With 0 retries there is a single attempt, so the backoff
    // multiplier never applies.
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Caching is off so that each call reaches the server rather than replaying a stored reply.
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    request.addParameter("code", code);
    System.out.println("change pass request = " + request);
    requestQueue.add(request);
  }

  /**
   * Same reply contract as checkConfirmCode: on 1000 the callback receives the server's "message"
   * string.
   */
  public static void getPromoSkymediaTP(final SkyRequestEvent<String> event, final Context context, String contract, String token){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.get_skymedia_promo);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getPromoSkymedia = " + result.toString());

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("getPromoSkymedia: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("getPromoSkymedia: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    System.out.println("skymedia promo request = " + request);
    requestQueue.add(request);
  }

  /**
   * Same reply contract as getPromoSkymediaTP, sent to the promo-count resource with the same
   * token and contract parameters.
   */
  public static void getPromoCount(final SkyRequestEvent<String> event, final Context context, String contract, String token){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.get_skymedia_promo_count);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getPromoCount = " + result.toString());

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("getPromoCount: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("getPromoCount: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(240000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("token", token);
    request.addParameter("contract", contract);
    System.out.println("skymedia promo request = " + request);
    requestQueue.add(request);
  }

  /**
   * Fetches the package list for the signed-in user. The request uses the main session's phone and
   * back token, not values passed in by the caller.
   */
  public static void getBrandShiftList(final SkyRequestEvent<List<BSListModel>> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    String url = base + context.getResources().getString(R.string.skytel_brand_shift_list_url);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          // A String result means the body was not a JSON object, so it is rejected before the
          // cast.
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getBrandShiftList: " + result);

          List<BSListModel> list = new ArrayList<>();
          JSONParse jsonParse = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              // Items keep the server's order. An empty array yields an empty list through
              // onSuccess. A missing "packages" key, or a single bad element, fails the whole call
              // with a parse error.
              JSONArray array = result.getJSONArray("packages");
              for (int i=0; i<array.length();i++) {
                list.add(jsonParse.convertJsonToBSList(array.getJSONObject(i)));
              }
              event.onSuccess(list);
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    // 25000 ms timeout with 0 retries, which means one attempt of at most 25 seconds.
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // The session is read while the request is being built. Any exception from it is therefore
    // thrown to the caller and never reaches event.
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * The three arguments are sent as given, next to the main session's phone and back token. On
   * success the callback receives the server's "message" string.
   */
  public static void brandShift(final SkyRequestEvent<String> event, final Context context, String product, String contact, String email){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.skytel_brand_shift_url);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("brandShift: " + result);

          if(!result.isNull("error_code")){
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request;
    request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Phone and back token come from the main user session, read when this method runs, not when
    // the request is sent.
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    request.addParameter("product", product);
    request.addParameter("contact", contact);
    request.addParameter("email", email);
    System.out.println("request brand shift == " + request);
    requestQueue.add(request);
  }

  /**
   * Delivers the TPTP that JSONParse builds from the whole reply, not only from its "result"
   * field.
   */
  public static void getGPackage(final SkyRequestEvent<TPTP> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    String url = base + context.getResources().getString(R.string.skymedia_to_gpackage);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          JSONParse jsonParse = new JSONParse();
          System.out.println("result getGPackage ++++ ??? = " + result);
          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              if (!result.isNull("result"))
                event.onSuccess( jsonParse.convertJsonToTPTP(result));
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          error.printStackTrace();
          // Volley failures map to code 904 with Volley's own message. When that message is null
          // or empty, the fixed retry text is used instead.
          if(error.getMessage() != null && ! error.getMessage().equalsIgnoreCase(""))
            event.onError(new SkyRequestError(904, error.getMessage(), 3));
          else event.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
        } catch (Exception e) {
          // Code 905 marks a failure while reporting an error, and e.getMessage() may be null
          // here.
          e.printStackTrace();
          event.onError(new SkyRequestError(905, e.getMessage(), 3));
        }
      }
    };

    // No request is queued when isNetworkAvailable returns false, and in that case event receives
    // no callback.
    if (isNetworkAvailable(context)) {
      NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
      request.setShouldCache(false);
      // Credentials come from the Skymedia session, not from getUserSession() as in
      // getBrandShiftList.
      request.addParameter("contract", SkytelApplication.getUserSessionSkymedia().getUserInfo().getContract());
      request.addParameter("token", SkytelApplication.getUserSessionSkymedia().getUserInfo().getToken());
      request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      requestQueue.add(request);
    }
  }

  /**
   * Sends the main session's phone and back token. On success the callback receives the server's
   * message.
   */
  public static void deleteAccount(final SkyRequestEvent<String> event, final Context context){
    if (base == null) base = context.getResources().getString(R.string.base);

    String url = base + context.getResources().getString(R.string.usage_delete_account);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try{
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("deleteAccount = " + result.toString());
          if(!result.isNull("error_code")){
            JSONParse jsonParse = new JSONParse();
            if(result.getInt("error_code") == 1000){
              event.onSuccess(result.getString("message"));
            }else{
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          }else{
            System.out.println("pointTotal: error_code was null!");
            event.onError(SkyRequestError.parseError());
          }
        }catch (Exception e){
          e.printStackTrace();
          System.out.println("pointTotal: " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          // If onError throws, the log lines below are skipped and the catch calls onError again.
          error.printStackTrace();
          event.onError(SkyRequestError.parseError());
          System.out.println("checkLotteryCode: ");
          System.out.println("checkLotteryCode: " + error.getMessage());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * Requests a login code for the given phone number. This is a POST with a single parameter and
   * needs no session.
   */
  public static void getTanCodeLogin(final SkyRequestEvent<String> event, final Context context, String phone){
    // This resource is used without base, so it must hold a complete URL. base is neither read nor
    // set in this method.
    String url = context.getResources().getString(R.string.login_get_tancode);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getTanCodeLogin = " + result);
          // This endpoint signals success with status 1, not error_code 1000. The text is read
          // from the "error_messege" key in both branches, and that key must match the reply
          // exactly.
          if (!result.isNull("status")) {
            if (result.getInt("status") == 1) {
              event.onSuccess(result.getString("error_messege"));
            } else {
              event.onError(new SkyRequestError(result.getInt("status"), result.getString("error_messege"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        }catch (Exception e){
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", phone);
    requestQueue.add(request);
  }

  /**
   * Sends the phone and the code the user typed. Every status the server reports comes back
   * through onSuccess as a LoginResult.
   */
  public static void loginTanCode(final SkyRequestEvent<LoginResult> event, final Context context, String phoneNo, String tanCode){
    // As in getTanCodeLogin, this resource must hold a complete URL because no base is prefixed.
    String url = context.getResources().getString(R.string.login_tancode);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("loginTanCode = " + result);
          LoginResult loginResult = new LoginResult();
          JSONParse jsonParse = new JSONParse();
          // Only the fallback branch delivers the loginResult built above. Statuses 1 and 3 hand
          // back what JSONParse builds from the whole reply, so the setStatus call does not reach
          // them.
          if (!result.isNull("status")) {
            loginResult.setStatus(result.getInt("status"));
            if (result.getInt("status") == 1) {
              loginResult.setErrorMessage(null);
              event.onSuccess(jsonParse.convertJsonToLoginResult(result));
            } else if (result.getInt("status") == 3) {
              event.onSuccess(jsonParse.convertJsonToLoginEmailResult(result));
            } else {
              // Any status other than 1 or 3 still arrives through onSuccess, carrying the server
              // text as its error message. Callers must check the status, because onError is used
              // only when status is missing or the body cannot be parsed.
              loginResult.setErrorMessage(result.getString("error_messege"));
              event.onSuccess(loginResult);
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, successListener, errorListener);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    request.addParameter("phone", phoneNo);
    request.addParameter("code", tanCode);
    requestQueue.add(request);
  }

  /**
   * Reads the point summary for the main session user. The whole reply object is handed to
   * JSONParse.
   */
  public static void getNyPoint(final SkyRequestEvent<PointModel> event, final Context context) {
    // No base is prefixed here, so this resource must be a complete URL.
    String url = context.getResources().getString(R.string.ny_point_v23);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getNyPoint: " + result);
          JSONParse jsonParser = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              event.onSuccess(jsonParser.convertJsonToPointModel(result));
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

  /**
   * Builds the list of prizes for the main session user from the reply's "prizes" array.
   */
  public static void getPrizes(final SkyRequestEvent<List<SummerHistoryList>> event, final Context context) {
    if (base == null) base = context.getResources().getString(R.string.base);
    // The URL comes from the resource alone, without base, so it must be complete.
    String url = context.getResources().getString(R.string.ny_get_prize);
    Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
      @Override
      public void onResponse(final NetworkResponse response) {
        try {
          if(response.getResult() instanceof String){
            event.onError(SkyRequestError.parseError());
            return;
          }
          final JSONObject result = (JSONObject) response.getResult();
          System.out.println("getNyPoint: " + result);
          JSONParse jsonParser = new JSONParse();

          if (!result.isNull("error_code")) {
            if (result.getInt("error_code") == 1000) {
              List<SummerHistoryList> list = new ArrayList<>();
              JSONArray packages = result.getJSONArray("prizes");
              for (int i = 0; i < packages.length(); i++) {
                // Items keep the order of "prizes". An empty array yields an empty list, and one
                // element that fails to convert fails the whole call.
                SummerHistoryList temp = jsonParser.convertJsonToSummerHistoryList(packages.getJSONObject(i));
                list.add(temp);
              }
              event.onSuccess(list);
            } else {
              event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
            }
          } else {
            event.onError(SkyRequestError.parseError());
          }
        } catch (Exception e) {
          System.out.println("exception === " + e.getMessage());
          event.onError(SkyRequestError.parseError());
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError error) {
        try {
          event.onError(SkyRequestError.parseError());
        } catch (Exception e) {
          event.onError(SkyRequestError.parseError());
        }
      }
    };
    NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, successListener, errorListener);
    request.setShouldCache(false);
    request.setRetryPolicy(new DefaultRetryPolicy(25000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
    request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
    requestQueue.add(request);
  }

	/*
	 * Static helpers, each of which builds one Volley request and reports the outcome through a
	 * SkyRequestEvent. Every request gets a 25 s timeout, no retry and no cache. The queue and the
	 * base URL are shared static state across all calls.
	 */

    public static void getTop10(final SkyRequest.SkyRequestEvent<List<Top10Model>> event, final Context context) {
        // base is static and is read from resources only on first use. The value from the first
        // Context used therefore stays for the life of the process. It is prefixed to the path
        // resource on the next line.
        if(base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.ny_get_top_ten);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // A String result is treated as unparseable. Any other result that is not a
                    // JSONArray fails the cast on the next line and is caught as a parse error.
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    // The whole array is converted before the callback runs, so the caller never
                    // sees a partially filled list.
                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getTop10: " + result.toString());

                    JSONParse parse = new JSONParse();
                    List<Top10Model> list = new ArrayList<>();
                    // An empty array yields onSuccess with an empty list. One element that fails
                    // conversion aborts the loop, so the caller gets a parse error and no partial
                    // list.
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToTop10Model(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is discarded, so a timeout, an HTTP error status and a lost
                // connection all reach the caller as SkyRequestError.parseError(). The caller
                // cannot tell these apart from a malformed body. If the caller's onError throws,
                // the catch calls onError a second time with a fresh error.
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        // Caching is off, so Volley always goes to the network and never answers this request from
        // its cache.
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy(25000, 0, 1.0f) allows a single attempt: a 25 000 ms timeout
        // and zero retries, so the 1.0 backoff multiplier never applies. A stalled request fails
        // after about 25 s and reaches the error listener below. Every method here uses the same
        // policy.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // app_version is sent as a fixed literal. The same literal appears in playGame and
        // getPrizeAu, so a change must be made in all three places.
        request.addParameter("app_version", "15020127");

        // requestQueue is static and must be assigned before any method here runs. If it is null,
        // add() throws a NullPointerException and no callback ever fires.
        requestQueue.add(request);
    }

    public static void finishGame(final SkyRequestEvent<String> event, final Context context) {
        // This resource is used as the whole URL with no base prefix, so it must hold an absolute
        // address. The same holds in playGame, getPrize, getPoint, getPrizeAu, getTopList,
        // getPrizeListParis and both Airolo methods.
        String url = context.getResources().getString(R.string.ny_finish_game_v23);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("playGame: " + result);

                    new JSONParse();

                    // A body without error_code, or with it set to JSON null, is reported as a
                    // parse error rather than as a server error. Only code 1000 counts as success
                    // here.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            // On success the caller gets only the server's message text; no model
                            // is parsed from the body.
                            event.onSuccess(result.getString("message"));
                        } else {
                            // A server-reported failure keeps the server's own code and message,
                            // so the caller can show or branch on them.
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // Phone and token are read from the current session when the request is built, not when it
        // is sent. If the session or its user info is null, this line throws in the caller before
        // anything is queued.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());

        requestQueue.add(request);
    }

    public static void playGame(final SkyRequestEvent<PlayModel> event, final Context context) {
        String url = context.getResources().getString(R.string.ny_play_game_v23);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    // The cast assumes an object body. An array body throws here and is reported
                    // as a parse error by the catch.
                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("playGame: " + result);

                    JSONParse parse = new JSONParse();

                    if(!result.isNull("error_code")) {
                        // Both 1000 and 1010 are delivered as success and parsed into a PlayModel.
                        // Every other code goes to onError with the server's code and message. No
                        // other method in this class accepts 1010.
                        if (result.getInt("error_code") == 1000 || result.getInt("error_code") == 1010) {
                            event.onSuccess(parse.convertJsonToPlayModel(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("app_version", "15020127");
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());

        requestQueue.add(request);
    }

    public static void getPrize(final SkyRequestEvent<PlayModel> event, final Context context) {
        if(base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = context.getResources().getString(R.string.ny_get_prize_action);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPrize: " + result);

                    JSONParse parse = new JSONParse();

                    // Same rules as playGame, except that only 1000 counts as success here.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPlayModel(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // Phone and token are read at build time, so a session change after this call does not
        // affect the queued request.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());

        requestQueue.add(request);
    }

    public static void getUsageList(final SkyRequestEvent<UsageNewModel> event, Context context){
        if(base == null){
            base = context.getResources().getString(R.string.base);
        }
        String url  = base + context.getResources().getString(R.string.url_get_usage);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getUsageList?????=" + result);
                    JSONParse parse = new JSONParse();

                    // Only code 1000 is treated as success. A present but different code carries
                    // the server's message to onError.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToUsage(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        // This is the only POST here. It has no body and no parameters, so no phone or token is
        // added by this method.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    public static void getDataPkgListGroup(final SkyRequest.SkyRequestEvent<DataPkgGroup> event, final Context context){
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }

        String url = base + context.getResources().getString(R.string.url_get_data_pkgs);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                JSONObject result = null;
                try {
                    result = (JSONObject) response.getResult();
                    System.out.println("Skyrequest - getDataPkgListGroup - response: " + result.toString());

                    // Unlike the other methods, there is no String check before the cast. A
                    // non-object result fails the cast, and a missing error_code makes getInt
                    // throw. Both land in the catch below and are reported as code 903 carrying
                    // the exception's message, not as parseError().
                    if (result.getInt("error_code") == 1000) {
                        if (result.has("packages") && !result.isNull("packages")) {
                            JSONParse parse = new JSONParse();
                            event.onSuccess(parse.convertJsonToDataPkgGroup(result.getJSONObject("packages")));
                        }
                    } else {
                        event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    event.onError(new SkyRequestError(903, e.getMessage(), 3));
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // The fixed "group" value is the only parameter sent. The reply is expected to hold the
        // grouped packages under "packages".
        request.addParameter("type", "group");
        requestQueue.add(request);
    }

    public static void getPoint(final SkyRequestEvent<ModelPoint> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_point);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPoint Au: " + result);

                    JSONParse parse = new JSONParse();

                    // Code 1000 yields a ModelPoint parsed from the whole body, not from a nested
                    // field.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPointAu(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());

        requestQueue.add(request);
    }

    public static void getPrizeAu(final SkyRequestEvent<ModelPrize> event, final Context context, int id) {
        String url = context.getResources().getString(R.string.paris_prize);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject result = (JSONObject) response.getResult();
                    System.out.println("getPrize Au: " + result);

                    JSONParse parse = new JSONParse();

                    // Code 1000 yields a ModelPrize parsed from the whole body. The prize_id
                    // parameter selects which prize the server reports.
                    if(!result.isNull("error_code")) {
                        if (result.getInt("error_code") == 1000) {
                            event.onSuccess(parse.convertJsonToPrizeAu(result));
                        } else {
                            event.onError(new SkyRequestError(result.getInt("error_code"), result.getString("message"), 3));
                        }
                    } else {
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        request.addParameter("app_version", "15020127");
        // Concatenating with "" turns, for example, id 7 into "7", because parameters are passed
        // as strings.
        request.addParameter("prize_id", "" + id);
        System.out.println("request paris = " + request);

        requestQueue.add(request);
    }

    public static void getTopList(final SkyRequestEvent<List<ModelTop>> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_top_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getTopList paris: " + result);

                    JSONParse parse = new JSONParse();
                    List<ModelTop> list = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToModelTop(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        requestQueue.add(request);
    }

    public static void getPrizeListParis(final SkyRequestEvent<List<ModelPrizeList>> event, final Context context) {
        String url = context.getResources().getString(R.string.paris_prize_list);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getPrizeListParis paris: " + result);

                    JSONParse parse = new JSONParse();
                    List<ModelPrizeList> list = new ArrayList<>();
                    for(int i = 0; i < result.length(); i++) {
                        list.add(parse.convertJsonToModelPrizeList(result.getJSONObject(i)));
                    }
                    event.onSuccess(list);
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        requestQueue.add(request);
    }

    public static void getCountryAirolo(final SkyRequestEvent<List<ModelCountry>> event, final Context context, int type) {
        String url = context.getResources().getString(R.string.airolo_country);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getCountryAirolo: " + result);

                    JSONParse parse = new JSONParse();
                    // An empty array is reported as an error, not as an empty list. getTop10,
                    // getTopList and getPrizeListParis instead pass an empty list to onSuccess, so
                    // callers of the two Airolo methods never see an empty list.
                    if(result.length()>0) {
                        List<ModelCountry> list = new ArrayList<>();
                        for(int i = 0; i < result.length(); i++) {
                            list.add(parse.convertJsonToCountryAirolo(result.getJSONObject(i)));
                        }
                        event.onSuccess(list);
                    }else{
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // type is sent as text, for example 2 becomes "2". It is not range-checked here.
        request.addParameter("type", type + "");

        System.out.println("request getCountryAirolo = " + request);

        requestQueue.add(request);
    }

    public static void getPackageAirolo(final SkyRequestEvent<List<ModelPackage>> event, final Context context, String country) {
        String url = context.getResources().getString(R.string.airolo_package);

        Response.Listener<NetworkResponse> responseListener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if(response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONArray result = (JSONArray) response.getResult();
                    System.out.println("getPackageAirolo: " + result);

                    JSONParse parse = new JSONParse();
                    if(result.length()>0) {
                        List<ModelPackage> list = new ArrayList<>();
                        for(int i = 0; i < result.length(); i++) {
                            list.add(parse.convertJsonToPackageAirolo(result.getJSONObject(i)));
                        }
                        event.onSuccess(list);
                    }else{
                        event.onError(SkyRequestError.parseError());
                    }
                } catch(Exception e) {
                    System.out.println("exception === " + e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, responseListener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));

        // country is passed through as given, with no check for null or empty.
        request.addParameter("country_id", country);
        System.out.println("request getPackageAirolo = " + request);

        requestQueue.add(request);
    }

	/*
	 * Static entry points for the eSIM, WeChat QR and lunar prize calls. Each one builds a
	 * NetworkRequest, turns off the response cache, allows a single attempt, and reports back only
	 * through the given event. requestQueue must be non-null before any call, or add() throws in the
	 * caller.
	 */

    public static void getPackageSimsAirolo(final SkyRequestEvent<ModelPackageObject> event, Context cont, String iccid, String email){
        String url = cont.getResources().getString(R.string.airolo_package_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    // A String result means the body could not be read as JSON. It is reported as
                    // a parse error, and any server message in it is dropped.
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getPackageSimsAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        // The shared contract is: a missing or null error_code gives parseError,
                        // 1000 gives success, and any other code gives an error carrying that code
                        // and "message" with type 3. A non-1000 reply without "message" throws,
                        // and the catch turns it into parseError.
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // onSuccess runs inside the try. If the listener throws, the catch
                                // below also calls onError, so the event can get onSuccess
                                // followed by onError. The same holds in every success handler in
                                // this class.
                                event.onSuccess(json.convertJsonToUsagePackageObject(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If event.onError throws, the catch calls onError a second time with a new
                // parseError. A second throw propagates into Volley's delivery.
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        // With caching off, Volley sends every call to the server instead of answering from a
        // stored response.
        request.setShouldCache(false);
        // The timeout is 25000 ms with 0 retries, so this is one attempt only.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("iccid",iccid);
        request.addParameter("channel", "app");
        request.addParameter("email", email);
        System.out.println("request getPackageSimsAirolo = "+request);

        requestQueue.add(request);

    }
    public static void getOperatorsAirolo(final SkyRequestEvent<ModelNetOpe> event, Context cont, String country){
        String url = cont.getResources().getString(R.string.airolo_operators);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getOperatorsAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        // Success is judged by the presence of "countries", not by error_code. A
                        // response that has an error_code but no "countries" becomes parseError.
                        if(!baseObj.isNull("countries")){
                            event.onSuccess(json.convertJsonToNetOpe(baseObj));
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("country_id",country);
        System.out.println("request getOperatorsAirolo = "+request);

        requestQueue.add(request);

    }

    public static void getTanCodeAirolo(final SkyRequestEvent<Integer> event, Context cont, String email, String data, String phone){
        String url = cont.getResources().getString(R.string.airolo_tancode);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getTanCodeAirolo: "+baseObj);
                        JSONParse json = new JSONParse();
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // The returned order id is what checkTanCode expects as its id
                                // argument.
                                event.onSuccess(baseObj.getInt("airolo_order_id"));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        // 600000000 ms is about 6.9 days. With 0 retries there is one attempt, so the backoff
        // multiplier of 1.0 never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(600000000, 0, 1.0f));
        request.addParameter("email",email);
        request.addParameter("data",data);
        request.addParameter("phone",phone);
        System.out.println("request getTanCodeAirolo = "+request);

        requestQueue.add(request);
    }
    public static void getTanCodeAiroloUsage(final SkyRequestEvent<Integer> event, Context cont, String email){
        String url = cont.getResources().getString(R.string.airolo_tancode_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("getTanCodeAiroloUsage: "+baseObj);
                        JSONParse json = new JSONParse();
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                // The success value is the error_code itself, so a listener here
                                // always receives 1000. That value only signals success; it is not
                                // an order id.
                                event.onSuccess(baseObj.getInt("error_code"));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("email",email);
        System.out.println("request getTanCodeAiroloUsage = "+request);

        requestQueue.add(request);
    }

    public static void checkTanCode(final SkyRequestEvent<OrderCreate> event, Context cont, String code, int id){
        String url = cont.getResources().getString(R.string.airolo_check_tancode);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("checkTanCode: "+baseObj);
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                event.onSuccess(json.convertJsonToOrderCreateAirolo(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        // 60000000 ms is about 16.7 hours for a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(60000000, 0, 1.0f));
        request.addParameter("code",code);
        // This is the airolo_order_id returned by getTanCodeAirolo, sent back as a decimal string,
        // for example 4521 becomes "4521".
        request.addParameter("airolo_order_id",id+"");
        request.addParameter("channel","app");
        System.out.println("request getTanCodeAirolo = "+request);

        requestQueue.add(request);
    }

    public static void checkTanCodeUsage(final SkyRequestEvent<List<ModelSims>> event, Context cont, String email, String code){
        String url = cont.getResources().getString(R.string.airolo_check_tancode_usage);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("checkTanCodeUsage: "+baseObj);
                        if(!(baseObj.isNull("error_code"))){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                // A 1000 reply without "sims" throws here and ends as parseError.
                                // An empty array gives an empty list on success.
                                JSONArray arr = baseObj.getJSONArray("sims");
                                List<ModelSims> sims = new ArrayList<>();
                                for(int i = 0; i < arr.length(); i++){
                                    // One malformed element discards the whole list. The catch
                                    // reports parseError, and onSuccess is not called with a
                                    // partial list.
                                    sims.add(json.convertJsonToSimsAiralo(arr.getJSONObject(i)));
                                }
                                event.onSuccess(sims);

                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(60000000, 0, 1.0f));
        request.addParameter("code",code);
        request.addParameter("email",email);
        request.addParameter("channel","app");
        System.out.println("request checkTanCodeUsage = "+request);

        requestQueue.add(request);
    }

    public static void createOrderSimsAiralo(final SkyRequestEvent<OrderCreate> event, Context cont, String iccid, String email, String pack, String data){
        String url = cont.getResources().getString(R.string.airolo_create_order_sims);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject baseObj = (JSONObject) response.getResult();
                        System.out.println("createOrderSimsAiralo: "+baseObj);
                        if(!baseObj.isNull("error_code")){
                            if(baseObj.getInt("error_code") == 1000){
                                JSONParse json = new JSONParse();
                                event.onSuccess(json.convertJsonToOrderCreateAirolo(baseObj));
                            }
                            else{
                                event.onError(new SkyRequestError(baseObj.getInt("error_code"), baseObj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        request.addParameter("email",email);
        request.addParameter("iccid",iccid);
        request.addParameter("channel","app");
        request.addParameter("data_id",data);
        request.addParameter("package",pack);
        System.out.println("request createOrderSimsAiralo = "+request);

        requestQueue.add(request);
    }

    public static void getWeChatQR(final SkyRequestEvent<String> event, Context cont, long order, boolean fromSkytel, String BTS){
        // base is read from resources once and then reused for every later call. Only this method
        // prefixes its path with base; the other URLs come whole from their own resource strings.
        if(base==null)base = cont.getResources().getString(R.string.base);
        String url = base+cont.getResources().getString(R.string.airolo_wechat);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    // There is no instanceof check here, unlike the other handlers. A String or
                    // array result fails the cast and ends in parseError through the catch.
                    JSONObject obj = (JSONObject) response.getResult();
                    // Success requires status == 1 and a non-null "result". Any other shape falls
                    // through to the error branch with ok still false.
                    boolean ok = false;
                    if(!obj.isNull("status")){
                        if(obj.getInt("status")==1){
                            if(!obj.isNull("result")){
                                System.out.println("Response obj wechat: "+obj.toString());
                                ok = true;
                                event.onSuccess(obj.getString("result"));
                            }
                        }
                    }

                    if(!ok){
                        // This is the default text, used only when neither result_msg nor
                        // error_message is present. result_msg takes priority over error_message.
                        String msg = "Хүсэлтийг хүлээн авч чадсангүй. Дахин оролдоно уу.";
                        if(!obj.isNull("result_msg"))
                            msg = obj.getString("result_msg");
                        else if(!obj.isNull("error_message"))
                            msg = obj.getString("error_message");

                        // Code 900 and type 1 are fixed for this call. The error_code responses
                        // elsewhere use the server's code with type 3.
                        SkyRequestError err = new SkyRequestError(900, msg, 1);
                        event.onError(err);
                    }
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                event.onError(SkyRequestError.parseError());
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        // The timeout is 75000 ms for a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(75000, 0, 1.0f));
        request.setShouldCache(false);

        // order is sent as a decimal string, for example 123456789 becomes "123456789".
        request.addParameter("order_id", ""+order);
        System.out.println("qr wechat request === "+request);
        requestQueue.add(request);
    }

    public static void getPrizeListLunar(final SkyRequestEvent<List<ModelPrizesLunar>> event, Context cont){
        String url = cont.getResources().getString(R.string.lunar_prize_list);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        // This endpoint is expected to return a top-level JSON array. An object
                        // result fails the cast and becomes parseError.
                        JSONArray obj = (JSONArray) response.getResult();
                        System.out.println("getPrizeListLunar: "+obj);
                        JSONParse json = new JSONParse();
                        List<ModelPrizesLunar> p = new ArrayList<>();
                        for(int i = 0; i < obj.length(); i++){
                            // If any element fails to convert, the whole list is discarded, the
                            // same as in checkTanCodeUsage.
                            p.add(json.convertJsonToModelPrizeListLunar(obj.getJSONObject(i)));
                        }
                        event.onSuccess(p);

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        requestQueue.add(request);
    }

    public static void getPointLunar(final SkyRequestEvent<Integer> event, Context cont){
        String url = cont.getResources().getString(R.string.lunar_get_point);
        Response.Listener<NetworkResponse> success = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try{
                    if(response.getResult() instanceof String){
                        event.onError(SkyRequestError.parseError());
                    }
                    else{
                        JSONObject obj = (JSONObject) response.getResult();
                        System.out.println("getPoint Au: "+obj);
                        JSONParse json = new JSONParse();
                        if(!obj.isNull("error_code")){
                            if(obj.getInt("error_code")==1000){
                                // The point total is read from "count", and only when error_code
                                // is 1000.
                                event.onSuccess( obj.getInt("count"));
                            }
                            else{
                                event.onError(new SkyRequestError(obj.getInt("error_code"), obj.getString("message"), 3));
                            }
                        }
                        else{
                            event.onError(SkyRequestError.parseError());
                        }

                    }
                }
                catch (Exception e){
                    System.out.println("exception === "+e.getMessage());
                    event.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener failed = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    event.onError(SkyRequestError.parseError());
                }
                catch (Exception e){
                    event.onError(SkyRequestError.parseError());
                }

            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, success, failed);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // Phone and token are read from the session when the request is built. A null session or
        // user info would throw here in the caller, outside the listeners, so the event would not
        // be told.
        request.addParameter("phone", SkytelApplication.getUserSession().getUserInfo().getPhoneNo());
        request.addParameter("token", SkytelApplication.getUserSession().getUserInfo().getBackToken());
        requestQueue.add(request);
    }

    /**
     * Checks that the number may register its owner. On code 1000 the server's "message" string is
     * the success value.
     */
    public static void getCheckPhoneNumber(final SkyRequestEvent<String> event, Context context, String phone) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_check_phone_number);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("checkPhoneNumber: "+res);

                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);

        requestQueue.add(request);
    }

    /**
     * Asks the server to send a confirmation code to the number. Same contract as
     * getCheckPhoneNumber.
     */
    public static void getCodeFrom(final SkyRequestEvent<String> event, Context context, String phone) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_code_from);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("codeFrom: "+res);

                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);

        requestQueue.add(request);
    }

    /**
     * Checks the code sent to the number. Same contract as getCheckPhoneNumber.
     */
    public static void getCheckConfirmCode(final SkyRequestEvent<String> event, Context context, String phone, String code) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_check_confirm_code);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("checkConfirmCode: "+res);

                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                event.onSuccess(res.getString("message"));
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);
        request.addParameter("code", code);

        requestQueue.add(request);
    }

    /**
     * Loads the offers a registering owner may choose from. On code 1000 the "result" array of
     * offer texts is the success value, in the server's order.
     */
    public static void getPromoRegister(final SkyRequestEvent<List<String>> event, Context context, String phone) {
        if (base == null) {
            base = context.getResources().getString(R.string.base);
        }
        String url = base + context.getResources().getString(R.string.url_promo_register);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                    } else {
                        JSONObject res = (JSONObject) response.getResult();
                        System.out.println("promoRegister: "+res);

                        if (!res.isNull("error_code")) {
                            if (res.getInt("error_code") == 1000) {
                                JSONArray array = res.getJSONArray("result");
                                List<String> promos = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    promos.add(array.getString(i));
                                }
                                event.onSuccess(promos);
                            } else {
                                event.onError(new SkyRequestError(res.getInt("error_code"), res.getString("message"), 3));
                            }
                        } else {
                            event.onError(SkyRequestError.parseError());
                        }
                    }
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        request.addParameter("phone", phone);

        requestQueue.add(request);
    }
}
