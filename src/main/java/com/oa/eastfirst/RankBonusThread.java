package com.oa.eastfirst;

import com.oa.eastfirst.account.request.PostRequest;
import com.oa.eastfirst.account.request.RequestCallback;
import com.oa.eastfirst.misc.AppConstants;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the points server for the account's earnings (a form POST of the given parameters to
 * rankBonusUrl) and, on the main thread, hands the answer to ProfitDetailActivity.paseJson and
 * shows the list.
 */
class RankBonusThread extends Thread {
    static String rankBonusUrl = AppConstants.webHomeUrl + "rankbonus";

    private final ProfitDetailActivity owner;
    private final List<NameValuePair> params;

    RankBonusThread(ProfitDetailActivity owner, List<NameValuePair> params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        new PostRequest(owner, rankBonusUrl, new ArrayList<NameValuePair>(params)).execute(new RequestCallback(owner, null) {
            @Override
            public void onResponse(String body) {
                owner.paseJson(body);
                owner.profitAdapter.notifyDataSetChanged();
            }
        });
    }
}
