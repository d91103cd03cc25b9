/*
 * Retrofit interceptor that adds the same headers to every outgoing request. These are an
 * Authorization token when the account manager holds a non-empty one, the region name from
 * resources, a fixed Android source marker, an API key computed by native code from that region,
 * the app version name and a JSON Accept header.
 */
package fr.nornetor.core.common.webservices.interceptors;

import android.content.Context;

import com.github.mathieudebrito.utils.CurrentApp;
import com.github.mathieudebrito.utils.Logs;
import com.google.common.base.Strings;

import fr.nornetor.core.R;
import fr.nornetor.core.account.AccountManager;

import retrofit.RequestInterceptor;

public class ClientRequestInterceptor implements RequestInterceptor {

    static {
        // Loading once at class initialisation makes the native library available before any
        // generateApiKey call.
        System.loadLibrary("native-utils");
    }

    private AccountManager accountManager;
    private Context m_context;

    public ClientRequestInterceptor(Context context, AccountManager AccountManager) {
        m_context = context;
        accountManager = AccountManager;
    }

    @Override
    public void intercept(RequestFacade request) {

        // An empty or null token leaves out the Authorization header entirely.
        if (!Strings.isNullOrEmpty(accountManager.getAuthorizationToken())){
            Logs.debug(this, "Authorization header added");
            request.addHeader("Authorization", accountManager.getAuthorizationToken());
        }
        request.addHeader("ZoneName", m_context.getString(R.string.nornetor_url_region));
        request.addHeader("Source", "Android");
        request.addHeader("Api-Key", generateApiKey(m_context.getString(R.string.nornetor_url_region)));
        request.addHeader("Version", CurrentApp.getVersionName(m_context));
        request.addHeader("Accept", "application/json");

        Logs.info(this, "Api-Key header added");
    }

    /**
     * Implemented in native-utils and given the region string read in intercept.
     */
    public native String generateApiKey(String cityName);
}
