/*
 * Sends the app's server requests through a Retrofit IApiService and reports each result to a
 * caller's OnResponse. Every request method builds its call, sometimes logs an analytics event
 * first, and enqueues the call asynchronously with a CallBackResponse. That callback unwraps the
 * server's Response<T> envelope and calls onResponse with the data, onSessionExpired on HTTP 401,
 * or onFailure otherwise. Files go up as multipart parts named "file". getAddressBy alone expects
 * a plain PubAddress body and uses its own callback.
 */
package es.zenlelia.prodcut.android.api;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.model.api.requests.ChatMessagingDto;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.api.requests.InvokeConversationDto;
import es.zenlelia.prodcut.android.model.api.requests.PassModifierProfileDto;
import es.zenlelia.prodcut.android.model.api.requests.PubCreatorDto;
import es.zenlelia.prodcut.android.model.api.requests.PubModifierDto;
import es.zenlelia.prodcut.android.model.api.requests.ReviewRequestDto;
import es.zenlelia.prodcut.android.model.api.requests.UserCreatorDto;
import es.zenlelia.prodcut.android.model.api.requests.UserModifierDto;
import es.zenlelia.prodcut.android.model.api.requests.geolocal.PubAddress;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.InterestedUserDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.GgleAnalytics;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Api {

    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static Api api;
    /**
     * Every service call is built against this plain-http address made from CONSTANTS.HOST.
     */
    public static final String BASE_URL =  "http://" + CONSTANTS.HOST;

    /**
     * Sends TYPE.CUSTOM.name(), the string "CUSTOM", as the login type. Unlike loginRS, it records
     * no analytics event.
     */
    public void login(String username, String password, OnResponse<UserDto> onResponse) {
        getAPIService().loginCustom(username,password, TYPE.CUSTOM.name()).enqueue(new CallBackResponse<>(onResponse));
    }
    /**
     * Login kinds whose name() strings are sent to the server; of these, only CUSTOM is used in
     * this class.
     */
    public enum TYPE{
        CUSTOM,
        FB,
        GLG,
        NAN
    }

    public static  Api getInstance(){
        if( api==null){
            api = new  Api();
        }
        return  api;
    }
    /**
     * Asks Client for the Retrofit instance at BASE_URL on every call and creates the IApiService
     * proxy from it.
     */
    private static IApiService getAPIService() {
        return Client.getClient(BASE_URL).create(IApiService.class);
    }

    public void getPaginatedProduct(FilterDto filter,int limit, int page, OnResponse response) {
        // The filter is logged as Gson JSON before the request is sent, so a search is tracked
        // even if the request later fails.
        GgleAnalytics.getInstance().trackEventInteraction(GgleAnalytics.ACTION_ANALITYCS.SEARCH_PRODUCT,new Gson().toJson(filter));
        getAPIService().getProduct(filter,limit,page).enqueue(new CallBackResponse(response));
    }

    public void loginRS(String token, String type,OnResponse<UserDto> onResponse) {
        GgleAnalytics.getInstance().trackEventInteraction(GgleAnalytics.ACTION_ANALITYCS.LOGIN,type);
        // The service takes type first and token second, the reverse of this method's parameter
        // order.
        getAPIService().loginRS(type,token ).enqueue(new CallBackResponse<>(onResponse));
    }

    public void getCategories(String lang , OnResponse response){
        getAPIService().getCategories(lang).enqueue(new  CallBackResponse(response));
    }

    public void newProcdut(PubCreatorDto creatorDto, OnResponse response) {
        getAPIService().newProduct(creatorDto).enqueue(new CallBackResponse(response));
    }

    public void updateProcdut(PubModifierDto pubModifierDto, OnResponse response) {
        getAPIService().updateProduct(pubModifierDto).enqueue(new CallBackResponse(response));
    }

    public void addPhot(File file , OnResponse response) {

        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"),file));

        getAPIService().addPhoto(filePart).enqueue(new CallBackResponse(response));
    }

    /**
     * Same multipart form as the photo uploads, but declared as video/mp4.
     */
    public void putVideo(File file, OnResponse response) {
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"),file));

        getAPIService().putVideo(filePart).enqueue(new CallBackResponse(response));
    }

    public void getPaginatedListConversation(Integer limit, Integer page, Long idUSer, OnResponse response) {
        getAPIService().getPaginatedConversation(limit,page,idUSer).enqueue(new CallBackResponse(response));    }

    public void getInfoInteraction(Long idArticle, Long idUser, OnResponse response) {
        getAPIService().getInfoInteractionArticle(idArticle,idUser ).enqueue(new CallBackResponse(response));
    }

    public void addViewed(Long idArticle, Long idUser, OnResponse response) {
        getAPIService().addViewed(idArticle,idUser ).enqueue(new CallBackResponse(response));
    }

    public void addFavorite(Long idArticle, Long idUser, OnResponse response) {
        // The analytics label is the user id, not the article id.
        GgleAnalytics.getInstance().trackEventInteraction(GgleAnalytics.ACTION_ANALITYCS.ADD_FAVORIT,""+idUser);
        getAPIService().addFavorite(idArticle,idUser ).enqueue(new CallBackResponse(response));
    }
    public void deleteFavorite(Long idArticle, Long idUser, OnResponse response) {
        getAPIService().deleteFavorite(idArticle,idUser ).enqueue(new CallBackResponse(response));
    }

    public void getInfoBasicPublisher(Long idArticle,OnResponse response) {
        getAPIService().getInfoBasicPublisher(idArticle).enqueue(new CallBackResponse(response));
    }

    public void getPaginatedChatConversation(Integer limit, Integer page, Long conv, Long user, OnResponse<ConversationDto> response) {
        getAPIService().getPaginatedChatMessages(limit,page,conv,user ).enqueue(new CallBackResponse(response));
    }

    public void invokeConvesartion(InvokeConversationDto invoke,OnResponse<ConversationDto> response) {
        getAPIService().inovkeConversation(invoke).enqueue(new CallBackResponse(response));
    }

    public void sendMessage(ChatMessagingDto chatMessage,OnResponse<ChatMessage> response) {
        // The analytics label is the conversation id of the message being sent.
        GgleAnalytics.getInstance().trackEventInteraction(GgleAnalytics.ACTION_ANALITYCS.SEND_CHAT,""+chatMessage.getIdConv());
        getAPIService().sendMessageChat(chatMessage).enqueue(new CallBackResponse(response));
    }

    public void viewedConv(Long idUser, Long idConv, OnResponse response) {
        getAPIService().setViewedConv(idUser,idConv ).enqueue(new CallBackResponse(response));
    }
    public void getTotalNotViewed(Long idUser,OnResponse<Integer> response) {
        getAPIService().getTotalNotViewed(idUser).enqueue(new CallBackResponse(response));
    }

    public void sendPhotoChat(File file, Long user, OnResponse response) {
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"),file));

        getAPIService().sendPhotoChat(filePart, user).enqueue(new CallBackResponse(response));
    }

    public void getAllprodcutOnSale(Long owner, OnResponse response) {
        getAPIService().getProductOnSalForOwner(owner).enqueue(new CallBackResponse(response));
    }
    public void getAllprodcutSold(Long owner, OnResponse response) {
        getAPIService().getProductSoldForOwner(owner).enqueue(new CallBackResponse(response));
    }

    public void getPagintaedReviewed(Long idSeller, Integer limit, Integer page, OnResponse response) {
        getAPIService().getPaginatedReview(idSeller, limit, page).enqueue(new CallBackResponse(response));
    }

    /**
     * Passes user before pub, plus a fixed third argument of 1.
     */
    public void prodcutVendido(Long pub, Long user, OnResponse response) {
        getAPIService().vendido(user,pub, 1).enqueue(new CallBackResponse(response));

    }

    /**
     * The service expects user, pub, customer, while this method takes pub before user.
     */
    public void prodcutSoldToUser(Long pub, Long user, Long customer, OnResponse response) {
        getAPIService().soldToUser(user,pub, customer).enqueue(new CallBackResponse(response));
    }

    public void getAvgReviewsByUser(Long idUSer, OnResponse<Double> response) {
        getAPIService().getAvgReviwesByUser(idUSer).enqueue(new CallBackResponse(response));
    }

    public void sendReview(ReviewRequestDto reviewRequestDto, OnResponse<Double> response) {
        getAPIService().sendReview(reviewRequestDto).enqueue(new CallBackResponse(response));
    }

    public void hideProduct(Long idUser, Long pub ,OnResponse response) {
        getAPIService().hideProdcut(idUser,pub).enqueue(new CallBackResponse(response));
    }

    public void uploadPhotoUser(File file , Long owner, OnResponse<String> response) {

        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"),file));

        getAPIService().changePhotoUser(filePart,owner).enqueue(new CallBackResponse(response));
    }
    public void updateBasicUser(UserModifierDto userModifierDto , OnResponse<UserDto> userDtoOnResponse){
        getAPIService().changeBasicUser(userModifierDto).enqueue(new CallBackResponse<>(userDtoOnResponse));
    }
    public void createUser(UserCreatorDto userCreatorDto , OnResponse<UserDto> userDtoOnResponse){
        getAPIService().createUser(userCreatorDto).enqueue(new CallBackResponse<>(userDtoOnResponse));
    }
    public void changePassword(PassModifierProfileDto passModifier , OnResponse<UserDto> userDtoOnResponse){
        getAPIService().changePassword(passModifier).enqueue(new CallBackResponse<>(userDtoOnResponse));
    }


    /**
     * Inner class that adapts Retrofit's Callback to OnResponse. A null listener is allowed, and
     * the outcome is then dropped.
     */
    public  class CallBackResponse<T> implements Callback<es.zenlelia.prodcut.android.model.api.responses.Response<T>> {

        private OnResponse<T> res;

        public CallBackResponse(OnResponse<T> response) {
            this. res = response;
        }

        /**
         * Branches in order, for example: 200 with CODE.OK gives the data; 401 gives
         * onSessionExpired; 500 gives onFailure(11, generic text); 200 with CODE.KO gives the
         * server's code_error and description. The first test reads body() for any 200 or 202
         * response. Codes such as 204 or 3xx match no branch, and no listener method is called.
         */
        @Override
        public void onResponse(Call<es.zenlelia.prodcut.android.model.api.responses.Response<T>> call,
                Response<es.zenlelia.prodcut.android.model.api.responses.Response<T>> response) {
            // 401 ends the session; other HTTP errors and KO answers are reported as failures
            if((response.code() == 200 || response.code() == 202 ) && response.body().getCode().equals(es.zenlelia.prodcut.android.model.api.responses.Response.CODE.OK)) {
                if (res != null)
                    res.onResponse(response.body().getData());
            }else if( response.code() == 401){
                if(res!=null){
                    res.onSessionExpired();
                }
            }else if( response.code() >=400  ){
                if(res!=null)
                    res.onFailure(11,"Error del servidor " );
            }else if( (response.code() == 200 || response.code() == 202) && response.body().getCode().equals(es.zenlelia.prodcut.android.model.api.responses.Response.CODE.KO) ) {
                if(res!=null)
                    res.onFailure(response.body().getCode_error(),response.body().getDescription());
            }
        }

        /**
         * Called for network or conversion errors. It reports the same code 11 and text as an HTTP
         * error of 400 or more, so the listener cannot tell the two apart.
         */
        @Override
        public void onFailure(Call<es.zenlelia.prodcut.android.model.api.responses.Response<T>> call, Throwable t) {
            t.printStackTrace();
            if(res!=null)
                res.onFailure(11,"Error del servidor ");
        }
    }



    /**
     * Like the other list methods, this passes a raw CallBackResponse, so the list arrives typed
     * only by the caller's OnResponse.
     */
    public void getAllMyFavorits(Long userId, OnResponse<List<PubDetailDto>> response) {
        getAPIService().getAllMyFavorits(userId).enqueue(new CallBackResponse(response));
    }

    public void logout(Long id, OnResponse response) {
        getAPIService().logout(id).enqueue(new CallBackResponse(response));
    }

    public void getKeywords(Integer limit, OnResponse<List<String>> response) {
        getAPIService().getKeywords(limit).enqueue(new CallBackResponse(response));
    }


    public void getIntersetUsers(Long fromUser ,Long pub,OnResponse<List<InterestedUserDto>> response) {
        getAPIService().getInterestedUsers(fromUser,pub).enqueue(new CallBackResponse(response));
    }

    public void getListRequestReview(Long user, OnResponse<List<RequestReview>> response){
        getAPIService().getRequestReview(user).enqueue(new CallBackResponse<>(response));

    }

    public void viewedRequestView(Long user , Long pub , OnResponse response){
        getAPIService().viewedRequestReview(user,pub).enqueue(new CallBackResponse(response));
    }

    public void getRequestRecoveryPassword(String mail,OnResponse onResponse) {
        getAPIService().getRequestRecoveryPassword(mail).enqueue(new CallBackResponse(onResponse));
    }

    public void getAddressBy(Double latitude, Double longitude, OnResponse onResponse) {
        // The coordinates are joined as a string, for example 40.4 and -3.7 become "40.4,-3.7".
        getAPIService().getAddress(latitude+","+longitude,true).enqueue(new Callback<PubAddress>() {
            @Override
            public void onResponse(Call<PubAddress> call, Response<PubAddress> response) {

                // isSuccessful covers HTTP 200 to 299, and the body is handed over directly with
                // no envelope check. Other codes report the HTTP code with an empty message. The
                // listener is called without a null check.
                if (response.isSuccessful())
                    onResponse.onResponse(response.body());
                else
                    onResponse.onFailure(response.code(), "");

            }

            @Override
            public void onFailure(Call<PubAddress> call, Throwable t) {
                // Transport failures are reported with code -99 and an empty message, apart from
                // the HTTP codes above.
                onResponse.onFailure(-99,"");
            }
        });
    }
}
