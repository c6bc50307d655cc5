/*
 * Calls VerificationCodeSender.requestVerificationCode against three server replies and records
 * which listener method ran. The helper clears the answer, sets the reply and waits until a
 * callback fills the answer in. Each check therefore sees only its own request's outcome.
 */
package com.oa.eastfirst.account;

import static org.junit.Assert.assertEquals;

import com.oa.eastfirst.account.request.RequestCallback;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import serverstandin.FolderProxyServer;

/** The SMS verification code request answers from the server's JSON. */
public class VerificationCodeSenderTest extends AppTestCase {
    private String answer;

    private void request(String json) throws Exception {
        // Clearing first keeps the wait below from ending on the answer left by the previous
        // request.
        answer = null;
        serve("http://api.example/make/code", json);
        new VerificationCodeSender().requestVerificationCode(RuntimeEnvironment.getApplication(), "13800000000", "1",
                new RequestCallback.Listener() {
                    public void onSuccess() {
                        answer = "sent";
                    }

                    public void onFailure(int errorCode) {
                        answer = "error " + errorCode;
                    }
                });
        waitFor(() -> answer != null);
    }

    @Test
    public void codeRequestAnswersFromJson() throws Exception {
        request("{\"status\":true}");
        assertEquals("sent", answer);
        FolderProxyServer.Request sent = lastRequestTo("http://api.example/make/code");
        // The code request is a POST whose form body holds the phone number and the type.
        assertEquals("POST mobile=13800000000&type=1", sent.method + " " + sent.body);
        request("{\"status\":false,\"error_code\":3}");
        // A false status passes the server's error_code on to onFailure.
        assertEquals("error 3", answer);
        request("not json");
        // A reply that cannot be parsed ends in ERROR_NO_ANSWER.
        assertEquals("error " + RequestCallback.ERROR_NO_ANSWER, answer);
    }
}
