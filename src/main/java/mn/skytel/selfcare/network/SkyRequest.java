package mn.skytel.selfcare.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.SkytelApplication;
import mn.skytel.selfcare.model.BackToken;
import mn.skytel.selfcare.model.LoginResult;
import mn.skytel.selfcare.model.RegisterCheckLink;
import mn.skytel.selfcare.model.TokenChange;
import mn.skytel.selfcare.model.UserResult;
import mn.skytel.selfcare.util.JSONParse;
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

	/**
	 * This is the callback for a single request. Volley delivers responses on the main thread, so
	 * both methods run there.
	 */
	public interface SkyRequestEvent<T> {
		void onSuccess(T data);

		void onError(SkyRequestError e);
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

}
