package kia.driving.experience.services;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import kia.driving.experience.utils.Commons;

/**
 * Asynchronous method to call server request and fetch data.
 */
public class NetworkRequestAsyncTask extends AsyncTask<Void, Void, Void> {

  public interface OnRequestLoadInterface {
    void onRequestComplete(String results);
  }

  Context mContext;
  HashMap<String, String> mPostDataParams;
  String mUrl;
  String results = "";
  String mdialogMessage;
  String HttpRequestMethod = "POST";
  boolean isRawData = false;
  OnRequestLoadInterface mLoadInterface;

  /**
   * Defaults to POST with form (non-raw) parameters.
   */
  public NetworkRequestAsyncTask(Context context, String url, HashMap<String, String> postDataParams, String dialogMessageType) {

    this.mContext = context;
    this.mUrl = url;
    this.mdialogMessage = dialogMessageType;
    this.mPostDataParams = postDataParams;
    this.HttpRequestMethod = "POST";
  }

  /**
   * @param context
   * @param url
   * @param postDataParams
   * @param dialogMessageType
   * @param HttpRequestMethod Set the type of HttpRequestMethod to be performed.Just specify GET/POST/PUT/DELETE
   */
  public NetworkRequestAsyncTask(Context context, String url, HashMap<String, String> postDataParams, String dialogMessageType, String HttpRequestMethod) {

    this.mContext = context;
    this.mUrl = url;
    this.mdialogMessage = dialogMessageType;
    this.mPostDataParams = postDataParams;
    this.HttpRequestMethod = HttpRequestMethod;
  }

  /**
   * @param context
   * @param url
   * @param postDataParams
   * @param dialogMessageType
   * @param HttpRequestMethod Set the type of HttpRequestMethod to be performed.Just specify GET/POST/PUT/DELETE
   * @param isRawData         is set to true when a JSON/array is passed as post data parameters
   */
  public NetworkRequestAsyncTask(Context context, String url, HashMap<String, String> postDataParams, String dialogMessageType, String HttpRequestMethod, boolean isRawData) {

    this.mContext = context;
    this.mUrl = url;
    this.mdialogMessage = dialogMessageType;
    this.mPostDataParams = postDataParams;
    this.HttpRequestMethod = HttpRequestMethod;
    this.isRawData = isRawData;
  }

  public void setOnDetailsLoadListener(OnRequestLoadInterface loadInterface) {
    mLoadInterface = loadInterface;
  }

  @Override protected void onPreExecute() {
    super.onPreExecute();
    try {
      // Any non-null message shows the shared loader; the message text itself is not displayed. A
      // loader already on screen is reused.
      if (mdialogMessage != null) {
        Commons.showDialog(mContext);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected Void doInBackground(Void... input) {
    NetworkRequestHelper mNetworkRequestHelper = new NetworkRequestHelper();
    // The raw flag only selects which performCall overload is used.
    if (isRawData) {
      results = mNetworkRequestHelper.performCall(mUrl, mPostDataParams, HttpRequestMethod, isRawData);
    } else {
      results = mNetworkRequestHelper.performCall(mUrl, mPostDataParams, HttpRequestMethod);
    }
    return null;
  }

  @Override protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    try {
      // Commons holds one static loader, so this closes it for every task that shares it.
      Commons.dismissDialog();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The listener always receives a non-null string; an empty string means no data came back.
    if (results == null) {
      results = "";
    }
    // setOnDetailsLoadListener must be called before execute, or this throws a
    // NullPointerException on the main thread.
    mLoadInterface.onRequestComplete(results);

  }
}
