/*
 * Shows the publications a seller has already sold. It follows the same flow as the on-sale list
 * but calls getAllprodcutSold with the inherited sellerID. A non-empty answer is appended to the
 * shared items and the adapter is notified; an empty answer swaps the grid for the background
 * image.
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

public class SoldFragment extends SalesFragment {

    @Override
    protected void loadData() {

        Api.getInstance().getAllprodcutSold(sellerID, new OnResponse<List<PubDetailDto>>() {

                    @MainThread
                    @Override
                    public void onResponse(List<PubDetailDto> pubDetailDtos) {
                        try {
                            // On an empty answer, items keeps whatever it held and the placeholder
                            // image appears. INVISIBLE keeps the grid's space in the layout, while
                            // GONE would remove it.
                            if (pubDetailDtos.size() > 0) {
                                Log.i("OKh BLABLA", new Gson().toJson(pubDetailDtos));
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
                }
        );

    }
}
