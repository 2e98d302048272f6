package mn.skytel.selfcare.network;

import android.content.Context;
import android.net.ConnectivityManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mn.skytel.selfcare.R;
import mn.skytel.selfcare.model.AppVersion;
import mn.skytel.selfcare.model.GuideList;
import mn.skytel.selfcare.model.InActiveAdditionalServiceSkymedia;
import mn.skytel.selfcare.model.NuatED;
import mn.skytel.selfcare.model.NuatList;
import mn.skytel.selfcare.model.NuatListSkymedia;
import mn.skytel.selfcare.model.SmartHomeMembersSkymedia;
import mn.skytel.selfcare.util.JSONParsable;
import mn.skytel.selfcare.util.JSONParse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static entry points for the self-care HTTP calls. Each method builds a NetworkRequest and hands
 * it to the shared queue. Results come back through callbacks, never as return values.
 */
public class SkyRequest {

	/**
	 * Callback for calls that yield one result. A failure of any kind reaches onError. If
	 * onSuccess throws inside a listener, the surrounding catch also calls onError, so one request
	 * can trigger both methods.
	 */
	public interface SkyRequestEvent<T> {
		void onSuccess(T response);
		void onError(SkyRequestError error);
	}

	/**
	 * Same contract as SkyRequestEvent, for calls that deliver two results together.
	 */
	public interface SkyRequestExtEvent<T, V> {
		void onSuccess(T response, V response2);
		void onError(SkyRequestError error);
	}

	/**
	 * Every request method calls add on this queue, so it must be assigned before the first call.
	 */
	private static RequestQueue requestQueue;
	/**
	 * Read from R.string.base on first use and kept for the life of the process. Later calls
	 * ignore their Context for this value.
	 */
	private static String base;
	/**
	 * Cached separately from base, but filled from the same R.string.base resource.
	 */
	private static String skymediaBaseUrlPromo;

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
}
