/*
 * Declares the Retrofit endpoints the app calls. Each method maps to one HTTP request, built from
 * its arguments as path segments, query parameters, form fields, a JSON body or a multipart file.
 * Each returns a Call, and nothing is sent until the caller executes or enqueues it. Every reply
 * except the geocoding one is wrapped in Response, with the payload type as its parameter.
 * Retrofit binds @Path arguments by name rather than by position, and it throws while building a
 * request if a path argument is null.
 */
package es.zenlelia.prodcut.android.api;

import es.zenlelia.prodcut.android.model.api.requests.ChatMessageInitDto;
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
import es.zenlelia.prodcut.android.model.api.responses.CategroyDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationDto;
import es.zenlelia.prodcut.android.model.api.responses.ConversationInfoDto;
import es.zenlelia.prodcut.android.model.api.responses.InfoBasicPublisherDto;
import es.zenlelia.prodcut.android.model.api.responses.InfoInteractionDto;
import es.zenlelia.prodcut.android.model.api.responses.InterestedUserDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;
import es.zenlelia.prodcut.android.model.api.responses.Response;
import es.zenlelia.prodcut.android.model.api.responses.ReviewDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.ChatMessage;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Relative paths resolve against the Retrofit base URL; a path starting with a slash resolves from
 * the host root instead, dropping any path the base URL carries.
 */
public interface IApiService {

    /**
     * Opens a conversation addressed to an article owner; the reply carries the resulting
     * ConversationDto.
     */
    @POST("/chat/init/to/owner")
    Call<Response<ConversationDto>> sendInitMessage(@Body ChatMessageInitDto chatMessageInitDto);

    //region GET_CATEGORY
        @GET("catalog/categories/lang/{lang}")
        Call<Response<List<CategroyDto>>> getCategories(@Path("lang") String lang);
    //endregion

    @POST("pub/interaction/review")
    Call<Response<Double>> sendReview(@Body ReviewRequestDto reviewRequestDto);

    //region GET_PUB_DETAILS
        @GET("pub/interaction/favorite/add/article/{article}/from/{user}")
        Call<Response<Long>> addFavorite(@Path("article") Long article, @Path("user") Long user);

        /**
         * Uses GET like addFavorite, and only the add/delete segment differs: article 7 from user
         * 3 requests pub/interaction/favorite/delete/article/7/from/3.
         */
        @GET("pub/interaction/favorite/delete/article/{article}/from/{user}")
        Call<Response<Long>> deleteFavorite(@Path("article") Long article, @Path("user") Long user);

        /**
         * Records a view of the article by the user; the reply carries a Long.
         */
        @GET("pub/interaction/viewed/article/{article}/from/{user}")
        Call<Response<Long>> addViewed(@Path("article") Long article, @Path("user") Long user);

        @GET("pub/interaction/get/interaction/article/{id}/from/{user}")
        Call<Response<InfoInteractionDto>> getInfoInteractionArticle(@Path("id") Long article, @Path("user") Long user);

        /**
         * Needs only the article id; no user segment is sent.
         */
        @GET("pub/interaction/get/infoPublisher/article/{article}")
        Call<Response<InfoBasicPublisherDto>> getInfoBasicPublisher(@Path("article") Long article);

        /**
         * Returns the user's rating as a Double, the same payload type sendReview returns.
         */
        @GET("pub/interaction/rating/{user}")
        Call<Response<Double>> getAvgReviwesByUser(@Path("user") Long user);

    //endregion

    @GET("chat/messages/limit/{limit}/page/{page}/conv/{conv}/by/{user}")
    Call<Response<ConversationDto>> getPaginatedChatMessages(@Path("limit") Integer limit,
                                                             @Path("page") Integer page,
                                                             @Path("conv") Long conversation,
                                                             @Path("user") Long user);

    //region MAPS
        @GET("http://maps.googleapis.com/maps/api/geocode/json")
        Call<PubAddress> getAddress(@Query("latlng") String latlon, @Query("sensor") Boolean sensor);
    //endregion

    //region LOGIN
            // Check email & password
          @FormUrlEncoded
          @POST("login")
          Call<Response<UserDto>> loginCustom(@Field("email") String email,
                                              @Field("password") String pass,
                                              @Field("type") String type);

        // Login through a social network token
        @FormUrlEncoded
        @POST("login")
        Call<Response<UserDto>> loginRS(@Field("type") String type,
                                        @Field("token") String token);

        // create User
        @POST("/user/create")
        Call<Response<UserDto>> createUser(@Body UserCreatorDto userCreatorDto);
        //endregion

    @GET("/search/users/from/{user}/by_product/{prod}")
    Call<Response<List<InterestedUserDto>>> getInterestedUsers(@Path("user") Long user, @Path("prod") Long prod);

    //region PRODUCTS
            @POST("pub/search/filtred/limit/{limit}/page/{page}")
            Call<Response<List<PubDetailDto>>> getProduct(@Body FilterDto filter,
                                                          @Path("limit") int limit,
                                                          @Path("page") int page);

            /**
             * Lists the articles stored as favorites for the given user id.
             */
            @GET("pub/list/my/favorits/{user}")
            Call<Response<List<PubDetailDto>>> getAllMyFavorits(@Path("user") Long user);

            /**
             * Uses the raw Response type, so the reply is parsed without a typed payload.
             */
            @POST("/pub/manager/create")
            Call<Response> newProduct(@Body PubCreatorDto dto);

            /**
             * The id goes in the query string, so 42 gives logout?id=42; Retrofit omits a query
             * parameter whose value is null.
             */
            @GET("logout")
                    Call<Response> logout(@Query("id") Long idPerson);

            /**
             * Shares its owner path with getProductSoldForOwner; only the final onsale or sold
             * segment selects the listing.
             */
            @GET("pub/list/owner/{owner}/onsale")
            Call<Response<List<PubDetailDto>>> getProductOnSalForOwner(@Path("owner") Long ownerId);

            @GET("pub/list/owner/{owner}/sold")
            Call<Response<List<PubDetailDto>>> getProductSoldForOwner(@Path("owner") Long ownerId);

        /**
         * Sends the whole PubModifierDto as the JSON body, and the reply has no typed payload.
         */
        @POST("/pub/manager/update/all")
            Call<Response> updateProduct(@Body PubModifierDto pubModifierDto);

            /**
             * The arguments are declared user, pub, state, but the URL orders them pub, user,
             * state, so vendido(3L, 7L, 1) requests pub/manager/7/user/3/cahnge/state/1.
             */
            @GET("pub/manager/{pub}/user/{user}/cahnge/state/{state}")
            Call<Response> vendido(@Path("user") Long idUser, @Path("pub") Long idpub, @Path("state") Integer state);

            /**
             * Fetches the customer's pending review requests as a list of RequestReview.
             */
            @GET("pub/sold/requestreview/{cust}")
            Call<Response<List<RequestReview>>> getRequestReview(@Path("cust") Long customer);
            /**
             * Binding is by name here too, so soldToUser(3L, 7L, 9L) requests
             * pub/manager/7/owner/3/sold_to_user/9.
             */
            @GET("pub/manager/{pub}/owner/{user}/sold_to_user/{customer}")
            Call<Response> soldToUser(@Path("user") Long idUser, @Path("pub") Long idpub, @Path("customer") Long userCustomer);
            /**
             * A PUT with no body; the customer and article ids in the path identify the review
             * request.
             */
            @PUT("pub/sold/requestreview/{cust}/{pub}")
            Call<Response> viewedRequestReview(@Path("cust") Long idCustomer, @Path("pub") Long idPub);

            /**
             * The user argument comes first but fills the second placeholder, after the pub id.
             */
            @GET("/pub/manager/update/hide/{pub}/user/{user}")
            Call<Response> hideProdcut(@Path("user") Long idUser, @Path("pub") Long idPub);

        //endregion

    //region USERS

        @GET("/user/password/recovery/{mail}/request")
        Call<Response> getRequestRecoveryPassword(@Path("mail") String mail);

        /**
         * Posts the modified basic profile and gets back a UserDto.
         */
        @POST("/user/update/basic")
        Call<Response<UserDto>>changeBasicUser(@Body UserModifierDto dto);
        @POST("/user/update/password")
        Call<Response<UserDto>> changePassword(@Body PassModifierProfileDto dto);
        //endregion

        @Multipart
        @POST("resources/add/type/0")
        Call<Response<ResourceDto>> addPhoto(@Part MultipartBody.Part file);

        /**
         * Identical to addPhoto except for the number after type in the path; both send a single
         * multipart part.
         */
        @Multipart
        @POST("resources/add/type/1")
        Call<Response<ResourceDto>> putVideo(@Part MultipartBody.Part file);

        /**
         * The file goes as the only multipart part and the user id as a path segment; the reply
         * payload is a String.
         */
        @Multipart
        @POST("/user/image/{user}")
        Call<Response<String>> changePhotoUser(@Part MultipartBody.Part file, @Path("user") Long idUser);

        /**
         * Same shape as changePhotoUser, posted under the chat path for the given user.
         */
        @Multipart
        @POST("chat/image/by/user/{user}")
        Call<Response<String>> sendPhotoChat(@Part MultipartBody.Part file, @Path("user") Long idUser);

        //region chat
            @GET("chat/conversation/limit/{limit}/page/{page}/by/{idUser}")
            Call<Response<List<ConversationInfoDto>>> getPaginatedConversation(@Path("limit") Integer limit,
                                                                               @Path("page") Integer page,
                                                                               @Path("idUser") Long user);

            /**
             * Unlike the other paginated calls, limit and page are primitive ints, so they cannot
             * be null: seller 5, limit 10, page 0 gives seller/reviews/5/limit/10/page/0.
             */
            @GET("seller/reviews/{seller}/limit/{limit}/page/{page}")
            Call<Response<List<ReviewDto>>> getPaginatedReview(@Path("seller") Long seller, @Path("limit") int limit, @Path("page") int page);


            /**
             * Posts one chat message and gets back the stored ChatMessage.
             */
            @POST("/chat/messaging")
            Call<Response<ChatMessage>> sendMessageChat(@Body ChatMessagingDto chatMessagingDto);

            @POST("/chat/invoke")
            Call<Response<ConversationDto>> inovkeConversation(@Body InvokeConversationDto invokeConversationDto);

            /**
             * Marks a conversation as viewed by the user through a GET, and the reply has no typed
             * payload.
             */
            @GET("/chat/viewed/user/{user}/conv/{conv}")
            Call<Response> setViewedConv(@Path("user") Long user, @Path("conv") Long conv);

            /**
             * Returns an Integer count for the user from the chat notviewed path.
             */
            @GET("/chat/notviewed/{user}")
            Call<Response<Integer>> getTotalNotViewed(@Path("user") Long user);
        //endregion



        @GET("catalog/keywords/{limit}")
        Call<Response<List<String>>> getKeywords(@Path("limit") Integer limit);


}
