/*
 * Shows the publications a seller still has on sale. loadData asks the Api for the list that
 * belongs to the inherited sellerID. When the answer arrives, a non-empty list is appended to the
 * shared items list and the adapter is notified. An empty list hides the grid behind the
 * background image instead.
 */
package es.zenlelia.prodcut.android.fragments.seller;

import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;

import java.util.List;

public class OnSalesFragment extends SalesFragment {

    @Override
    protected void loadData() {
        {
            // sellerID is passed as is, so it must be set through setSellerID before
            // initComponents runs, because initComponents calls loadData.
            Api.getInstance().getAllprodcutOnSale(sellerID, new OnResponse<List<PubDetailDto>>() {

                @MainThread
                @Override
                public void onResponse(List<PubDetailDto> pubDetailDtos) {
                    try {
                        if (pubDetailDtos.size() > 0) {
                            Log.i("OKh BLABLA", new Gson().toJson(pubDetailDtos));
                            // Items are appended, not replaced. initComponents clears the list
                            // just before loadData, so one load after creation shows only the
                            // server's entries.
                            items.addAll(pubDetailDtos);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            imageBackG.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }

                @Override
                public void onSessionExpired() {
                }
            });
        }
    }
}
