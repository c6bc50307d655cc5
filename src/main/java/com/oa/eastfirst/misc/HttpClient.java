package com.oa.eastfirst.misc;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.Map;

/**
 * Loads an address in the background through android-query and hands the answer, parsed as the
 * type asked for (XmlDom, String...), to a LoadCallback.
 */
public class HttpClient {
    public enum LoadError { NETWORK, HTTP }

    /**
     * onStart comes first; then onSuccess with the parsed answer, or onLoadFailed; onError(url)
     * always comes last, when the request is over.
     */
    public interface LoadCallback<T> {
        void onStart(String url);

        void onSuccess(T result, String url);

        void onLoadFailed(LoadError error, String url, String message);

        void onError(String url);
    }

    /**
     * A GET when params is null, else a form POST. uiCallback: the callback runs on the main
     * thread.
     */
    public static <T> void request(Context context, final String url, Map<String, ?> params, Class<T> type,
                                   boolean uiCallback, final LoadCallback<T> callback) {
        callback.onStart(url);
        AjaxCallback<T> ajax = new AjaxCallback<T>() {
            @Override
            public void callback(String u, T result, AjaxStatus status) {
                if (result != null) {
                    callback.onSuccess(result, url);
                } else {
                    callback.onLoadFailed(status.getCode() == AjaxStatus.NETWORK_ERROR ? LoadError.NETWORK
                            : LoadError.HTTP, url, status.getCode() + " " + status.getMessage());
                }
                callback.onError(url);
            }
        };
        AQueryProvider.getAQuery(context).ajax(ajax.url(url).type(type).params(params).uiCallback(uiCallback));
    }
}
