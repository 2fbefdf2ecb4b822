/*
 * Declares Retrofit HTTP calls for the client. Each method's annotations give a relative path and
 * an HTTP verb, and its parameters supply the headers and the request model. The reply is parsed
 * into the Call's type parameter. Nearly every POST takes the same five headers (content type,
 * token, merchant id, mac id, bu id) followed by one body, so callers pass these values into
 * almost every request. Four methods break that pattern: a GET token call, one call with headers
 * but no body, and two calls that take only a body. Several paths are reached by more than one
 * method, and each of those methods parses the reply into a different model.
 */
package com.LorveZa.callback;

import com.LorveZa.model.request.ActNowDelete;
import com.LorveZa.model.request.ActionableActNow;
import com.LorveZa.model.request.AssetRequest;
import com.LorveZa.model.request.AssetTransList;
import com.LorveZa.model.request.BSERedeemRequest;
import com.LorveZa.model.request.BseSwitchRequest;
import com.LorveZa.model.request.ClientIINRequest;
import com.LorveZa.model.request.EmailAssetTrans;
import com.LorveZa.model.request.FreshBsePurchase;
import com.LorveZa.model.request.FreshPurchase;
import com.LorveZa.model.request.GetSchemeName;
import com.LorveZa.model.request.IINRequest;
import com.LorveZa.model.request.IINResponseModel;
import com.LorveZa.model.request.InboxDelete;
import com.LorveZa.model.request.InsuranceRequest;
import com.LorveZa.model.request.LiabilityRequest;
import com.LorveZa.model.request.MFCornerDetailRequest;
import com.LorveZa.model.request.NewPurchaseRequest;
import com.LorveZa.model.request.PartnerRedeem;
import com.LorveZa.model.request.Redeem;
import com.LorveZa.model.request.SaveInsuranceRequest;
import com.LorveZa.model.request.SaveReferClientContactRequest;
import com.LorveZa.model.request.SchemeRequest;
import com.LorveZa.model.request.SwitchProductCodeRequest;
import com.LorveZa.model.request.SwitchReq;
import com.LorveZa.model.request.SwitchToSchemeRequest;
import com.LorveZa.model.request.TransactSchemeRequest;
import com.LorveZa.model.request.TrxnStatusRequest;
import com.LorveZa.model.request.UpdateProfile;
import com.LorveZa.model.response.AMCResponse;
import com.LorveZa.model.response.APINotForSIP.SipStpResponse;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.ActNowDeleteResponse;
import com.LorveZa.model.response.ActionableActNowResponse;
import com.LorveZa.model.response.ActivateResponse;
import com.LorveZa.model.response.AmcListBSEResponse;
import com.LorveZa.model.response.AssetTransListRes;
import com.LorveZa.model.response.AssetsListResponse;
import com.LorveZa.model.response.AssetsListResponseZeroFolio;
import com.LorveZa.model.response.AssetsRes;
import com.LorveZa.model.response.AuthorizeResponse;
import com.LorveZa.model.response.BSERedeemResponse;
import com.LorveZa.model.response.ClientIINResponse;
import com.LorveZa.model.response.ClientUCCResponse;
import com.LorveZa.model.response.CompanyNameResponse;
import com.LorveZa.model.response.Creation_BSEcodeValuesResponse;
import com.LorveZa.model.response.DeleteAskMeChat;
import com.LorveZa.model.response.EmailAssetTransRes;
import com.LorveZa.model.response.FixedAssetTypeResponse;
import com.LorveZa.model.response.GetChatDetail;
import com.LorveZa.model.response.GetSchemeNameResponse;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.model.response.GoalDeleteResponse;
import com.LorveZa.model.response.GoalFolioResponse;
import com.LorveZa.model.response.GoalResponse;
import com.LorveZa.model.response.InboxDeleteResponse;
import com.LorveZa.model.response.InboxResponse;
import com.LorveZa.model.response.InsuranceCompanyNameListResponse;
import com.LorveZa.model.response.InsuranceListResponse;
import com.LorveZa.model.response.InvestorDetailDataResponse;
import com.LorveZa.model.response.KnowledgeBoxRes;
import com.LorveZa.model.response.LiabilityRes;
import com.LorveZa.model.response.MFCornerDetail;
import com.LorveZa.model.response.MasterDataResponse;
import com.LorveZa.model.response.NetworthSipFreq;
import com.LorveZa.model.response.NetworthTypeValue;
import com.LorveZa.model.response.NewPurchaseBseResponse;
import com.LorveZa.model.response.NewPurchaseResponse;
import com.LorveZa.model.response.NomineeResponse;
import com.LorveZa.model.response.OFARecommendationList;
import com.LorveZa.model.response.OfaInsightResponse;
import com.LorveZa.model.response.PartnerInfoResponse;
import com.LorveZa.model.response.PartnerRedeemResponse;
import com.LorveZa.model.response.PartnerTransactionListResponse;
import com.LorveZa.model.response.PolicyListResponse;
import com.LorveZa.model.response.PortFolioResponse;
import com.LorveZa.model.response.PortfolioResponseFragment;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.model.response.RaiseInsightCount;
import com.LorveZa.model.response.ReconciliationResponse;
import com.LorveZa.model.response.RedeemRes;
import com.LorveZa.model.response.ResetAttrValForDividendResponse;
import com.LorveZa.model.response.ResubmitTransactionResponse;
import com.LorveZa.model.response.SaveInsuranceResponse;
import com.LorveZa.model.response.SaveOnlineTransactionResponse;
import com.LorveZa.model.response.SaveReferClientContactResponse;
import com.LorveZa.model.response.SchemeInvestorDataModel;
import com.LorveZa.model.response.SchemeNameRedeemResponse;
import com.LorveZa.model.response.SchemeResponse;
import com.LorveZa.model.response.SchemeResponseForAmc;
import com.LorveZa.model.response.SendNotification;
import com.LorveZa.model.response.SetUpPinResponse;
import com.LorveZa.model.response.ShareResponse;
import com.LorveZa.model.response.SipStpRptResponse;
import com.LorveZa.model.response.StatusResponse;
import com.LorveZa.model.response.SwitchProductCodeResponse;
import com.LorveZa.model.response.SwitchRes;
import com.LorveZa.model.response.SwitchToSchemeResponse;
import com.LorveZa.model.response.TermsAndConditionResponse;
import com.LorveZa.model.response.TermsRes;
import com.LorveZa.model.response.TransactSchemeResponse;
import com.LorveZa.model.response.TrxnStatusResponse;
import com.LorveZa.model.response.UmrnBankListResponse;
import com.LorveZa.model.response.UpdateProfileResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OFAAPI {

    /**
     * This is the only GET here. merchantId fills the {merchantId} path segment and no headers are
     * sent, so this call needs no Token; its reply is parsed as GetTokenResponse.
     */
    @GET("1015/security/getToken/{merchantId}")
    Call<GetTokenResponse> getUser(@Path("merchantId") String merchantId);

    /**
     * This is the only method whose header order is token, buId, merchantId, macId; setUpPin,
     * authorize and the rest take merchantId and macId before buId. Passing arguments in the usual
     * order would send each value under the wrong header. The body is a flat String-to-String map,
     * so every field goes out as text.
     */
    @POST("1015/V2/clientapp/activate")
    Call<ActivateResponse> activate(@Header("Content-Type") String contentType,
                                    @Header("Token") String token,
                                    @Header("buId") String BUID,
                                    @Header("merchantId") String merchantId,
                                    @Header("macId") String macId,
                                    @Body HashMap<String, String> activateRequest
    );

    /**
     * Shares its path prefix with activate and authorize but uses the merchantId, macId, buId
     * header order of the rest of the interface; the body is again a String map.
     */
    @POST("1015/clientapp/setupPin")
    Call<SetUpPinResponse> setUpPin(@Header("Content-Type") String contentType,
                                    @Header("Token") String token,
                                    @Header("merchantId") String merchantId,
                                    @Header("macId") String macId,
                                    @Header("buId") String BUID,
                                    @Body HashMap<String, String> setupPinRequest
    );

    /**
     * Has the same header layout and body type as setUpPin (its map parameter is even named
     * setupPinRequest), but it posts to the authorize path and parses an AuthorizeResponse, so the
     * two differ only by annotation.
     */
    @POST("1015/clientapp/authorize")
    Call<AuthorizeResponse> authorize(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String BUID,
                                      @Body HashMap<String, String> setupPinRequest
    );

    /**
     * One of five methods whose path begins with the same numeric prefix as getUser's; no other
     * path in this interface uses that prefix.
     */
    @POST("1015/sync/masterData")
    Call<MasterDataResponse> getMasterData(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String BUID,
                                      @Body HashMap<String, String> masterDataRequest
    );

    /**
     * Posts a typed SchemeRequest rather than a map, so that model's serialized field names define
     * the request payload.
     */
    @POST("v1/client/sync")
    Call<SchemeResponse> schemeList(@Header("Content-Type") String contentType,
                               @Header("Token") String token,
                               @Header("merchantId") String merchantId,
                               @Header("macId") String macId,
                               @Header("buId") String BUID,
                               @Body SchemeRequest body
    );

    /**
     * Sends the same IINRequest model as getIINList, but to the create path, and parses a
     * TermsAndConditionResponse, the same reply type termsAndCondition uses.
     */
    @POST("v1/client/createiin")
    Call<TermsAndConditionResponse> createiin(@Header("Content-Type") String contentType,
                                 @Header("Token") String token,
                                 @Header("merchantId") String merchantId,
                                 @Header("macId") String macId,
                                 @Header("buId") String BUID,
                                 @Body IINRequest body
    );

    /**
     * Not to be confused with getAMCList or getAmcList, which post to other paths and parse
     * AmcListResponse; this one parses AMCResponse.
     */
    @POST("v1/client/amc")
    Call<AMCResponse> getAmc(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String BUID,
                                          @Body HashMap<String, String> body
    );

    /**
     * Shares IINRequest with createiin; its reply type IINResponseModel is imported from the
     * request model package, unlike the other replies, which come from the response package.
     */
    @POST("v1/client/iin")
    Call<IINResponseModel> getIINList(@Header("Content-Type") String contentType,
                                  @Header("Token") String token,
                                  @Header("merchantId") String merchantId,
                                  @Header("macId") String macId,
                                  @Header("buId") String BUID,
                                  @Body IINRequest body
    );

    @POST("v1/client/termsAndCondition")
    Call<TermsAndConditionResponse> termsAndCondition(@Header("Content-Type") String contentType,
                                                      @Header("Token") String token,
                                                      @Header("merchantId") String merchantId,
                                                      @Header("macId") String macId,
                                                      @Header("buId") String BUID
    );

    /**
     * Folio list under the v4 client path; getAssetsListZeroFolio posts to the sibling
     * folioWithZero path and parses AssetsListResponseZeroFolio instead.
     */
    @POST("api/v4/client/folio")
    Call<AssetsListResponse> assetList(@Header("Content-Type") String contentType,
                                       @Header("Token") String token,
                                       @Header("merchantId") String merchantId,
                                       @Header("macId") String macId,
                                       @Header("buId") String BUID,
                                       @Body HashMap<String, String> body
    );

    /**
     * Posts an AssetTransList model; getTransactionStatus and getActNowTrans use a different
     * transaction path, trxnRegister.
     */
    @POST("v1/client/trxn")
    Call<AssetTransListRes> transactionList(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String BUID,
                                         @Body AssetTransList body
    );

    /**
     * Profile read sent as a String map, paired with updateProfile, which sends a typed
     * UpdateProfile model to the sibling update path; the parameter named BUID here is still sent
     * as the buId header.
     */
    @POST("api/v2/client/profile")
    Call<ProfileResponse> profile(@Header("Content-Type") String contentType,
                                           @Header("Token") String token,
                                           @Header("merchantId") String merchantId,
                                           @Header("macId") String macId,
                                           @Header("buId") String BUID,
                                           @Body HashMap<String, String> body
    );

    /**
     * From this method on the bu id parameter is named buId rather than BUID, but only the
     * annotation string sets the header name, so the request is unchanged.
     */
    @POST("api/v2/client/update")
    Call<UpdateProfileResponse> updateProfile(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body UpdateProfile body
    );

    /**
     * Posts to nmf/amcList. getAmcList differs from this name only in letter case, posts to a
     * different path and parses the same AmcListResponse, so choose between them by path, not by
     * name.
     */
    @POST("nmf/amcList")
    Call<AmcListResponse> getAMCList(@Header("Content-Type") String contentType,
                                  @Header("Token") String token,
                                  @Header("merchantId") String merchantId,
                                  @Header("macId") String macId,
                                  @Header("buId") String buId,
                                  @Body HashMap<String, String> body
    );

    /**
     * Client-path counterpart of getAMCList, with an identical signature apart from the annotation
     * path.
     */
    @POST("v1/client/getAMCList")
    Call<AmcListResponse> getAmcList(@Header("Content-Type") String contentType,
                                   @Header("Token") String token,
                                   @Header("merchantId") String merchantId,
                                   @Header("macId") String macId,
                                   @Header("buId") String buId,
                                   @Body HashMap<String, String> body
    );

    /**
     * One of two getSchemeList overloads. Java picks this one when the body argument is a
     * TransactSchemeRequest, sending it to nmf/schemeList and parsing TransactSchemeResponse, the
     * reply type getSchemeBSEList also uses.
     */
    @POST("nmf/schemeList")
    Call<TransactSchemeResponse> getSchemeList(@Header("Content-Type") String contentType,
                                               @Header("Token") String token,
                                               @Header("merchantId") String merchantId,
                                               @Header("macId") String macId,
                                               @Header("buId") String buId,
                                               @Body TransactSchemeRequest body
    );

    /**
     * The other getSchemeList overload, chosen when the body is a HashMap; it posts to
     * getMutualFundProduct and parses SchemeResponseForAmc. Changing a caller's body type
     * therefore changes the endpoint and reply type without any compile error.
     */
    @POST("v1/client/getMutualFundProduct")
    Call<SchemeResponseForAmc> getSchemeList(@Header("Content-Type") String contentType,
                                   @Header("Token") String token,
                                   @Header("merchantId") String merchantId,
                                   @Header("macId") String macId,
                                   @Header("buId") String buId,
                                   @Body HashMap<String, String> body
    );

    /**
     * Posts an MFCornerDetailRequest model; getMFCornerList lists entries from a partner path and
     * takes an IINRequest instead.
     */
    @POST("v1/mfcorner/productInfo")
    Call<MFCornerDetail> getMFCornerDetails(@Header("Content-Type") String contentType,
                                   @Header("Token") String token,
                                   @Header("merchantId") String merchantId,
                                   @Header("macId") String macId,
                                   @Header("buId") String buId,
                                   @Body MFCornerDetailRequest body
    );

    /**
     * Posts a String map to getPolicyNameList and parses PolicyListResponse.
     */
    @POST("v1/client/getPolicyNameList")
    Call<PolicyListResponse> getPolicyTypeValues(@Header("Content-Type") String contentType,
                                                 @Header("Token") String token,
                                                 @Header("merchantId") String merchantId,
                                                 @Header("macId") String macId,
                                                 @Header("buId") String buId,
                                                 @Body HashMap<String, String> body
    );

    /**
     * Parses InsuranceCompanyNameListResponse; getCompany further down uses an insurance path and
     * a different reply type, CompanyNameResponse.
     */
    @POST("v1/client/getCompanyNameList")
    Call<InsuranceCompanyNameListResponse> getCompanyNameValues(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body HashMap<String, String> body
    );

    /**
     * Posts to the same path as getNetworthSipFreq; the two differ only in the model the reply is
     * parsed into, NetworthTypeValue here.
     */
    @POST("v1/client/getNetworthTypeValues")
    Call<NetworthTypeValue> getNetworthTypeValues(@Header("Content-Type") String contentType,
                                                 @Header("Token") String token,
                                                 @Header("merchantId") String merchantId,
                                                 @Header("macId") String macId,
                                                 @Header("buId") String buId,
                                                 @Body HashMap<String, String> body
    );
    /**
     * Same path, headers and body type as getNetworthTypeValues; only the reply model,
     * NetworthSipFreq, differs, so each model is filled from whatever that endpoint returns for
     * the map given.
     */
    @POST("v1/client/getNetworthTypeValues")
    Call<NetworthSipFreq> getNetworthSipFreq(@Header("Content-Type") String contentType,
                                     @Header("Token") String token,
                                     @Header("merchantId") String merchantId,
                                     @Header("macId") String macId,
                                     @Header("buId") String buId,
                                     @Body HashMap<String, String> body
    );
    /**
     * Insurance list read through a String map; its reply type InsuranceListResponse is also the
     * reply of saveLiability, saveAsset and one saveInsurance overload.
     */
    @POST("v1/client/insurance/list")
    Call<InsuranceListResponse> getInsuranceList(@Header("Content-Type") String contentType,
                                       @Header("Token") String token,
                                       @Header("merchantId") String merchantId,
                                       @Header("macId") String macId,
                                       @Header("buId") String buId,
                                       @Body HashMap<String, String> body
    );
    /**
     * Liability list parsed as LiabilityRes; saving goes through saveLiability and removal through
     * deleteLiability on sibling paths.
     */
    @POST("v1/client/liability/list")
    Call<LiabilityRes> getLiabilitesList(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );

    /**
     * Asset list parsed as AssetsRes, paired with saveAsset and deleleAsset on sibling asset
     * paths.
     */
    @POST("v1/client/asset/list")
    Call<AssetsRes> getAssetsList(@Header("Content-Type") String contentType,
                                  @Header("Token") String token,
                                  @Header("merchantId") String merchantId,
                                  @Header("macId") String macId,
                                  @Header("buId") String buId,
                                  @Body HashMap<String, String> body
    );

    /**
     * The only path here under the bseV2 prefix; the reply is read as UmrnBankListResponse.
     */
    @POST("bseV2/getUMRNList")
    Call<UmrnBankListResponse> getClientUMRNBankDetails(@Header("Content-Type") String contentType,
                                                      @Header("Token") String token,
                                                      @Header("merchantId") String merchantId,
                                                      @Header("macId") String macId,
                                                      @Header("buId") String buId,
                                                      @Body HashMap<String, String> body
    );
    /**
     * Delete on the asset path. deleteInsurance and deleteLiability share this exact signature and
     * reply type, so only the path tells the three apart.
     */
    @POST("v1/client/asset/delete")
    Call<CompanyNameResponse> deleleAsset(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );
    /**
     * Same shape as deleleAsset, posted to the insurance delete path.
     */
    @POST("v1/client/insurance/delete")
    Call<CompanyNameResponse> deleteInsurance(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );
    /**
     * Same shape as deleleAsset, posted to the liability delete path; all three delete methods
     * share CompanyNameResponse with getCompany.
     */
    @POST("v1/client/liability/delete")
    Call<CompanyNameResponse> deleteLiability(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body HashMap<String, String> body
    );
    /**
     * Nominee-name list requested with a String map and parsed as NomineeResponse.
     */
    @POST("v1/client/getNomineeNameList")
    Call<NomineeResponse> getNominee(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String buId,
                                          @Body HashMap<String, String> body
    );
    /**
     * First saveInsurance overload, picked when the body is an InsuranceRequest; it parses
     * InsuranceListResponse. The overload taking a SaveInsuranceRequest posts to the same path but
     * parses SaveInsuranceResponse.
     */
    @POST("v1/client/insurance/save")
    Call<InsuranceListResponse> saveInsurance(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body InsuranceRequest body
    );

    /**
     * Saves a typed LiabilityRequest and reads the reply as InsuranceListResponse, the same model
     * saveAsset and the first saveInsurance use.
     */
    @POST("v1/client/liability/save")
    Call<InsuranceListResponse> saveLiability(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body LiabilityRequest body
    );

    /**
     * Posts a typed AssetRequest and shares its reply type with saveLiability and the first
     * saveInsurance overload.
     */
    @POST("v1/client/asset/save")
    Call<InsuranceListResponse> saveAsset(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body AssetRequest body
    );

    /**
     * Second saveInsurance overload, chosen by a SaveInsuranceRequest argument. It uses the same
     * path as the first but different request and reply models, so the static type of the body
     * decides which shape is sent and read.
     */
    @POST("v1/client/insurance/save")
    Call<SaveInsuranceResponse> saveInsurance(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body SaveInsuranceRequest body
    );

    /**
     * Posts to the insurance scheme path but parses CompanyNameResponse, the same model the three
     * delete methods return.
     */
    @POST("v1/client/insurance/scheme")
    Call<CompanyNameResponse> getCompany(@Header("Content-Type") String contentType,
                                               @Header("Token") String token,
                                               @Header("merchantId") String merchantId,
                                               @Header("macId") String macId,
                                               @Header("buId") String buId,
                                               @Body HashMap<String, String> body
    );
    /**
     * Shares its path with getInsight; this method parses the reply as KnowledgeBoxRes, the other
     * as OfaInsightResponse.
     */
    @POST("v1/client/getKnowledgeBox")
    Call<KnowledgeBoxRes> getKnowledgeBox(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body HashMap<String, String> body
    );

    /**
     * Sends an ActNowDelete model to the updateTrxnStatus path and parses ActNowDeleteResponse.
     */
    @POST("v1/client/updateTrxnStatus")
    Call<ActNowDeleteResponse> deleteActNowTrxn(@Header("Content-Type") String contentType,
                                                      @Header("Token") String token,
                                                      @Header("merchantId") String merchantId,
                                                      @Header("macId") String macId,
                                                      @Header("buId") String buId,
                                                      @Body ActNowDelete body
    );

    /**
     * Sends an InboxDelete model to deletePingDetails; getInbox reads entries from the v2
     * getPingDetails path.
     */
    @POST("v1/client/deletePingDetails")
    Call<InboxDeleteResponse> deleteInbox(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String buId,
                                          @Body InboxDelete body
    );

    /**
     * Shares the trxnRegister path with getTransactionStatus; this one sends an ActionableActNow
     * and parses ActionableActNowResponse, so the method chosen fixes both shapes.
     */
    @POST("v1/client/trxnRegister")
    Call<ActionableActNowResponse> getActNowTrans(@Header("Content-Type") String contentType,
                                                                 @Header("Token") String token,
                                                                 @Header("merchantId") String merchantId,
                                                                 @Header("macId") String macId,
                                                                 @Header("buId") String buId,
                                                                 @Body ActionableActNow body
    );

    /**
     * Redeem under v1/MF, alongside switchScheme and the v1/MF/purchase overload of newPurchase;
     * getPartnerRedeem and getPartnerBSERedeem use the nmf and bse paths instead.
     */
    @POST("v1/MF/redeem")
    Call<RedeemRes> redeem(@Header("Content-Type") String contentType,
                           @Header("Token") String token,
                           @Header("merchantId") String merchantId,
                           @Header("macId") String macId,
                           @Header("buId") String buId,
                           @Body Redeem body
    );

    /**
     * Sends a PartnerRedeem model to nmf/redeemException and parses PartnerRedeemResponse.
     */
    @POST("nmf/redeemException")
    Call<PartnerRedeemResponse> getPartnerRedeem(@Header("Content-Type") String contentType,
                           @Header("Token") String token,
                           @Header("merchantId") String merchantId,
                           @Header("macId") String macId,
                           @Header("buId") String buId,
                           @Body PartnerRedeem body
    );

    /**
     * Posts to bse/savePurchase, the same path newPurchaseBSE uses, but with a BSERedeemRequest
     * body and a BSERedeemResponse reply; switchToSchemeBSE also parses BSERedeemResponse.
     */
    @POST("bse/savePurchase")
    Call<BSERedeemResponse> getPartnerBSERedeem(@Header("Content-Type") String contentType,
                                                                 @Header("Token") String token,
                                                                 @Header("merchantId") String merchantId,
                                                                 @Header("macId") String macId,
                                                                 @Header("buId") String buId,
                                                                 @Body BSERedeemRequest body
    );

    /**
     * Partner info on the v2 partner path, requested with a String map.
     */
    @POST("api/v2/partner/partnerInfo")
    Call<PartnerInfoResponse> getPartnerInfo(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body HashMap<String, String> body
    );

    /**
     * Posts a String map to v1/client/partner and parses ARNListResponse.
     */
    @POST("v1/client/partner")
    Call<ARNListResponse> getARNList(@Header("Content-Type") String contentType,
                                     @Header("Token") String token,
                                     @Header("merchantId") String merchantId,
                                     @Header("macId") String macId,
                                     @Header("buId") String buId,
                                     @Body HashMap<String, String> body
    );

    /**
     * Takes a String map, unlike the TransactSchemeRequest overload of getSchemeList, yet parses
     * the same TransactSchemeResponse from bse/schemeListForBSE.
     */
    @POST("bse/schemeListForBSE")
    Call<TransactSchemeResponse> getSchemeBSEList(@Header("Content-Type") String contentType,
                                               @Header("Token") String token,
                                               @Header("merchantId") String merchantId,
                                               @Header("macId") String macId,
                                               @Header("buId") String buId,
                                               @Body HashMap<String, String> body
    );

    /**
     * Parses AmcListBSEResponse, a separate model from the AmcListResponse used by getAMCList and
     * getAmcList.
     */
    @POST("bse/bseAmcList")
    Call<AmcListBSEResponse> getAMCBSEList(@Header("Content-Type") String contentType,
                                     @Header("Token") String token,
                                     @Header("merchantId") String merchantId,
                                     @Header("macId") String macId,
                                     @Header("buId") String buId,
                                     @Body HashMap<String, String> body
    );

    /**
     * Sends a typed SaveReferClientContactRequest and parses SaveReferClientContactResponse.
     */
    @POST(" api/v1/referClient/saveReferClient")
    Call<SaveReferClientContactResponse> saveReferClientData(@Header("Content-Type") String contentType,
                                                           @Header("Token") String token,
                                                           @Header("merchantId") String merchantId,
                                                           @Header("macId") String macId,
                                                           @Header("buId") String buId,
                                                           @Body SaveReferClientContactRequest body
    );


    /**
     * Posts to getFrequencyAndStatusType and parses a single StatusResponse model.
     */
    @POST("v1/client/getFrequencyAndStatusType")
    Call<StatusResponse> getStatus(@Header("Content-Type") String contentType,
                                           @Header("Token") String token,
                                           @Header("merchantId") String merchantId,
                                           @Header("macId") String macId,
                                           @Header("buId") String buId,
                                           @Body HashMap<String, String> body
    );

    /**
     * Parses TermsRes from v1/client/terms, a different model and path from termsAndCondition,
     * which sends no body.
     */
    @POST("v1/client/terms")
    Call<TermsRes> getTerms(@Header("Content-Type") String contentType,
                                   @Header("Token") String token,
                                   @Header("merchantId") String merchantId,
                                   @Header("macId") String macId,
                                   @Header("buId") String buId,
                                   @Body HashMap<String, String> body
    );

    /**
     * Sends an EmailAssetTrans model to the client report path and parses EmailAssetTransRes.
     */
    @POST("v1/report/clientReport")
    Call<EmailAssetTransRes> clientReport(@Header("Content-Type") String contentType,
                                @Header("Token") String token,
                                @Header("merchantId") String merchantId,
                                @Header("macId") String macId,
                                @Header("buId") String buId,
                                @Body EmailAssetTrans body
    );



    /**
     * Goal list. getGoalList and saveGoal share both the GoalResponse reply type and the String
     * map body.
     */
    @POST("v1/client/goal/list")
    Call<GoalResponse> getGoalList(@Header("Content-Type") String contentType,
                                    @Header("Token") String token,
                                    @Header("merchantId") String merchantId,
                                    @Header("macId") String macId,
                                    @Header("buId") String buId,
                                    @Body HashMap<String, String> body
    );
    /**
     * Same signature as getGoalList on the save path; since the body is a String map, every goal
     * field is sent as text, whereas goalFolioMap and goalSavePriority take HashMap<String,
     * Object> bodies.
     */
    @POST("v1/client/goal/save")
    Call<GoalResponse> saveGoal(@Header("Content-Type") String contentType,
                                  @Header("Token") String token,
                                  @Header("merchantId") String merchantId,
                                  @Header("macId") String macId,
                                  @Header("buId") String buId,
                                  @Body HashMap<String, String> body
    );

    /**
     * Goal delete parsed as GoalDeleteResponse, the reply type also used by goalFolioMap and
     * goalSavePriority.
     */
    @POST("v1/client/goal/delete")
    Call<GoalDeleteResponse> deleteGoal(@Header("Content-Type") String contentType,
                                 @Header("Token") String token,
                                 @Header("merchantId") String merchantId,
                                 @Header("macId") String macId,
                                 @Header("buId") String buId,
                                 @Body HashMap<String, String> body
    );


    /**
     * Reads inbox entries from the v2 getPingDetails path as InboxResponse; deleteInbox removes
     * entries through the v1 deletePingDetails path.
     */
    @POST("api/v2/client/getPingDetails")
    Call<InboxResponse> getInbox(@Header("Content-Type") String contentType,
                                 @Header("Token") String token,
                                 @Header("merchantId") String merchantId,
                                 @Header("macId") String macId,
                                 @Header("buId") String buId,
                                 @Body HashMap<String, String> body
    );

    /**
     * Posts to the in-app update path but parses the same InboxResponse as getInbox and
     * getUnReadNotifications.
     */
    @POST("v1/client/inapp/update")
    Call<InboxResponse> getReadNotifications(@Header("Content-Type") String contentType,
                                 @Header("Token") String token,
                                 @Header("merchantId") String merchantId,
                                 @Header("macId") String macId,
                                 @Header("buId") String buId,
                                 @Body HashMap<String, String> body
    );

    /**
     * Posts to the in-app list path with the same signature and reply type as
     * getReadNotifications, so only the path separates the two.
     */
    @POST("v1/client/inapp/list")
    Call<InboxResponse> getUnReadNotifications(@Header("Content-Type") String contentType,
                                             @Header("Token") String token,
                                             @Header("merchantId") String merchantId,
                                             @Header("macId") String macId,
                                             @Header("buId") String buId,
                                             @Body HashMap<String, String> body
    );


    /**
     * Shares trxnRegister with getActNowTrans; here a TrxnStatusRequest goes out and a
     * TrxnStatusResponse is parsed.
     */
    @POST("v1/client/trxnRegister")
    Call<TrxnStatusResponse> getTransactionStatus(@Header("Content-Type") String contentType,
                                   @Header("Token") String token,
                                   @Header("merchantId") String merchantId,
                                   @Header("macId") String macId,
                                   @Header("buId") String buId,
                                   @Body TrxnStatusRequest body
    );

    /**
     * Posts to the v4 partner UCC list path and parses ClientUCCResponse; getClientIINList is the
     * nmf call that takes a typed ClientIINRequest.
     */
    @POST("api/v4/partner/ucc/list")
    Call<ClientUCCResponse> getClientUCCList(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );


    /**
     * Sibling of assetList on the v4 folioWithZero path, parsing a different model,
     * AssetsListResponseZeroFolio.
     */
    @POST("api/v4/client/folioWithZero")
    Call<AssetsListResponseZeroFolio> getAssetsListZeroFolio(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );


    @POST("uccOrIin/saveMandateRegistration")
    Call<SaveOnlineTransactionResponse> saveBseMandate(
            @Body HashMap<String, String> body
    );

    /**
     * Posts a String map to the common updateHits path and parses RaiseInsightCount.
     */
    @POST("api/commonApi/updateHits")
    Call<RaiseInsightCount> setInsightCount(@Header("Content-Type") String contentType,
                                           @Header("Token") String token,
                                           @Header("merchantId") String merchantId,
                                           @Header("macId") String macId,
                                           @Header("buId") String buId,
                                           @Body HashMap<String, String> body
    );

    /**
     * Posts to nmf/v2/transactionRegister, a different path from the v1 trxnRegister used by
     * getTransactionStatus and getActNowTrans.
     */
    @POST("nmf/v2/transactionRegister")
    Call<PartnerTransactionListResponse> getPartnerTransactionList(@Header("Content-Type") String contentType,
                                           @Header("Token") String token,
                                           @Header("merchantId") String merchantId,
                                           @Header("macId") String macId,
                                           @Header("buId") String buId,
                                           @Body HashMap<String, String> body
    );

    /**
     * Sends a String map to the sendNotification path and parses SendNotification.
     */
    @POST("v1/client/sendNotification ")
    Call<SendNotification> sendNotification(@Header("Content-Type") String contentType,
                                            @Header("Token") String token,
                                            @Header("merchantId") String merchantId,
                                            @Header("macId") String macId,
                                            @Header("buId") String buId,
                                            @Body HashMap<String, String> body
    );

    @POST("api/partnerSync/masterDataV2")
    Call<Creation_BSEcodeValuesResponse> getBSECodeValues(
            @Body HashMap<String, String> body
    );

    /**
     * First of three bse addToList calls. This one and getSchemeNameRedeemBSE parse
     * GetSchemeNameResponse, while the switch variant parses SwitchProductCodeResponse.
     */
    @POST("bse/addToList")
    Call<GetSchemeNameResponse> getSchemeNameBSE(@Header("Content-Type") String contentType,
                                                  @Header("Token") String token,
                                                  @Header("merchantId") String merchantId,
                                                  @Header("macId") String macId,
                                                  @Header("buId") String buId,
                                                  @Body GetSchemeName body
    );

    /**
     * Redeem variant of the addToList call; its body is a SchemeNameRedeemResponse object, and its
     * reply type is shared with getSchemeNameBSE.
     */
    @POST("bse/addToListForRedeem")
    Call<GetSchemeNameResponse> getSchemeNameRedeemBSE(@Header("Content-Type") String contentType,
                                    @Header("Token") String token,
                                    @Header("merchantId") String merchantId,
                                    @Header("macId") String macId,
                                    @Header("buId") String buId,
                                    @Body SchemeNameRedeemResponse body
    );

    /**
     * Switch variant of the addToList call, sending a SwitchProductCodeRequest and parsing
     * SwitchProductCodeResponse.
     */
    @POST("bse/addToListForSwitch")
    Call<SwitchProductCodeResponse> getSchemeNameSwitchBSE(@Header("Content-Type") String contentType,
                                                           @Header("Token") String token,
                                                           @Header("merchantId") String merchantId,
                                                           @Header("macId") String macId,
                                                           @Header("buId") String buId,
                                                           @Body SwitchProductCodeRequest body
    );


    /**
     * Switch under v1/MF, parsed as SwitchRes; switchToScheme and switchToSchemeBSE post to the
     * nmf and bse switch paths with their own models.
     */
    @POST("v1/MF/switch")
    Call<SwitchRes> switchScheme(@Header("Content-Type") String contentType,
                                 @Header("Token") String token,
                                 @Header("merchantId") String merchantId,
                                 @Header("macId") String macId,
                                 @Header("buId") String buId,
                                 @Body SwitchReq body
    );


    /**
     * Sends a SwitchToSchemeRequest to nmf/switchException, the switch counterpart of the
     * redeemException path used by getPartnerRedeem.
     */
    @POST("nmf/switchException")
    Call<SwitchToSchemeResponse> switchToScheme(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body SwitchToSchemeRequest body
    );

    /**
     * Sends a BseSwitchRequest to bse/switch and parses BSERedeemResponse, the same reply model
     * getPartnerBSERedeem uses.
     */
    @POST("bse/switch")
    Call<BSERedeemResponse> switchToSchemeBSE(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body BseSwitchRequest body
    );

    /**
     * One of two newPurchase overloads. A FreshPurchase argument selects this one and sends it to
     * nmf/savePurchase, while a NewPurchaseRequest selects the v1/MF/purchase overload; both parse
     * NewPurchaseResponse.
     */
    @POST("nmf/savePurchase")
    Call<NewPurchaseResponse> newPurchase(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body FreshPurchase body
    );

    /**
     * Sends a FreshBsePurchase to bse/savePurchase, the path getPartnerBSERedeem also uses, and
     * parses NewPurchaseBseResponse.
     */
    @POST("bse/savePurchase")
    Call<NewPurchaseBseResponse> newPurchaseBSE(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String buId,
                                          @Body FreshBsePurchase body
    );

    /**
     * Posts a String map to bse/savePartnerBseDetails; its reply type is shared with
     * saveBseMandate, which sends no headers.
     */
    @POST("bse/savePartnerBseDetails")
    Call<SaveOnlineTransactionResponse> saveOnlineTransactionBSE(@Header("Content-Type") String contentType,
                                                                 @Header("Token") String token,
                                                                 @Header("merchantId") String merchantId,
                                                                 @Header("macId") String macId,
                                                                 @Header("buId") String buId,
                                                                 @Body HashMap<String, String> body
    );

    /**
     * Posts a String map to nmf/resubmitTrxn and parses ResubmitTransactionResponse.
     */
    @POST("nmf/resubmitTrxn")
    Call<ResubmitTransactionResponse> resubmitTransaction(@Header("Content-Type") String contentType,
                                                          @Header("Token") String token,
                                                          @Header("merchantId") String merchantId,
                                                          @Header("macId") String macId,
                                                          @Header("buId") String buId,
                                                          @Body HashMap<String, String> body
    );

    /**
     * The other newPurchase overload, selected by a NewPurchaseRequest body. It has the same reply
     * type as the FreshPurchase overload but a different path, so the body's static type decides
     * where the purchase is posted.
     */
    @POST("v1/MF/purchase")
    Call<NewPurchaseResponse> newPurchase(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String buId,
                                          @Body NewPurchaseRequest body
    );

    /**
     * Chat delete on the v2 client path; getChatDetails reads from a v1 path with the same header
     * set.
     */
    @POST("api/v2/client/chat/delete")
    Call<DeleteAskMeChat> deleteChatDetails(@Header("Content-Type") String contentType,
                                             @Header("Token") String token,
                                             @Header("merchantId") String merchantId,
                                             @Header("macId") String macId,
                                             @Header("buId") String buId,
                                             @Body HashMap<String, String> body
    );

    /**
     * Posts a String map to v1/client/getChatDetails and parses GetChatDetail.
     */
    @POST("v1/client/getChatDetails")
    Call<GetChatDetail> getChatDetails(@Header("Content-Type") String contentType,
                                            @Header("Token") String token,
                                            @Header("merchantId") String merchantId,
                                            @Header("macId") String macId,
                                            @Header("buId") String buId,
                                            @Body HashMap<String, String> body
    );

    /**
     * Sends a typed ClientIINRequest to nmf/IINList, unlike getIINList, which sends IINRequest to
     * the client path.
     */
    @POST("nmf/IINList")
    Call<ClientIINResponse> getClientIINList(@Header("Content-Type") String contentType,
                                             @Header("Token") String token,
                                             @Header("merchantId") String merchantId,
                                             @Header("macId") String macId,
                                             @Header("buId") String buId,
                                             @Body ClientIINRequest body
    );

    /**
     * Posts to the folio goals path and parses GoalFolioResponse; goalFolioMap posts object-valued
     * maps to the goal map path.
     */
    @POST("v1/client/folio/goals")
    Call<GoalFolioResponse> goalFolio(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String buId,
                                      @Body HashMap<String, String> body
    );


    /**
     * Posts a String map to the scheme fact sheet path and parses SchemeInvestorDataModel;
     * getSchemeInvestorDataClient uses the sibling getInvestorDetailData path.
     */
    @POST("schemefactV2/getSchemeFactSheetData")
    Call<SchemeInvestorDataModel> getSchemeInvestorData(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String buId,
                                      @Body HashMap<String, String> body
    );
    /**
     * Same prefix and body type as getSchemeInvestorData, on the investor-detail path, parsing
     * InvestorDetailDataResponse.
     */
    @POST("schemefactV2/getInvestorDetailData")
    Call<InvestorDetailDataResponse> getSchemeInvestorDataClient(@Header("Content-Type") String contentType,
                                                          @Header("Token") String token,
                                                          @Header("merchantId") String merchantId,
                                                          @Header("macId") String macId,
                                                          @Header("buId") String buId,
                                                          @Body HashMap<String, String> body
    );

    /**
     * One of only two methods whose body is HashMap<String, Object>, so its values need not be
     * Strings; the reply is GoalDeleteResponse.
     */
    @POST("v1/client/goal/map")
    Call<GoalDeleteResponse> goalFolioMap(@Header("Content-Type") String contentType,
                                          @Header("Token") String token,
                                          @Header("merchantId") String merchantId,
                                          @Header("macId") String macId,
                                          @Header("buId") String buId,
                                          @Body HashMap<String, Object> body
    );

    /**
     * The other HashMap<String, Object> body; it posts to goal savePriority and shares
     * GoalDeleteResponse with goalFolioMap and deleteGoal.
     */
    @POST("v1/client/goal/savePriority")
    Call<GoalDeleteResponse> goalSavePriority(@Header("Content-Type") String contentType,
                                              @Header("Token") String token,
                                              @Header("merchantId") String merchantId,
                                              @Header("macId") String macId,
                                              @Header("buId") String buId,
                                              @Body HashMap<String, Object> body
    );

    /**
     * Portfolio under the v3 client path, parsed as PortFolioResponse; portfolioClientDetails
     * reads a PortfolioResponseFragment from a different path.
     */
    @POST("api/v3/client/portfolio")
    Call<PortFolioResponse> portfolio(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String buId,
                                      @Body HashMap<String, String> body
    );


    /**
     * Posts an IINRequest, the model createiin and getIINList also send, to the v3 partner
     * productList path and parses OFARecommendationList.
     */
    @POST("api/v3/partner/productList")
    Call<OFARecommendationList> getMFCornerList(@Header("Content-Type") String contentType,
                                                @Header("Token") String token,
                                                @Header("merchantId") String merchantId,
                                                @Header("macId") String macId,
                                                @Header("buId") String buId,
                                                @Body IINRequest body
    );

    /**
     * Same path, headers and body type as getKnowledgeBox; only the reply model,
     * OfaInsightResponse, differs.
     */
    @POST("v1/client/getKnowledgeBox")
    Call<OfaInsightResponse> getInsight(@Header("Content-Type") String contentType,
                                        @Header("Token") String token,
                                        @Header("merchantId") String merchantId,
                                        @Header("macId") String macId,
                                        @Header("buId") String buId,
                                        @Body HashMap<String, String> body
    );
    /**
     * Posts a String map to the v4 reconAndVersionData path and parses ReconciliationResponse.
     */
    @POST("api/v4/client/reconAndVersionData")
    Call<ReconciliationResponse> getReconAlert(@Header("Content-Type") String contentType,
                                        @Header("Token") String token,
                                        @Header("merchantId") String merchantId,
                                        @Header("macId") String macId,
                                        @Header("buId") String buId,
                                        @Body HashMap<String, String> body
    );

    /**
     * Posts a String map to the asset ShareProductList path and parses ShareResponse;
     * getFixedAssetCategory uses the sibling typelist path.
     */
    @POST("v1/client/asset/ShareProductList")
    Call<ShareResponse> getShareCategory(@Header("Content-Type") String contentType,
                                                               @Header("Token") String token,
                                                               @Header("merchantId") String merchantId,
                                                               @Header("macId") String macId,
                                                               @Header("buId") String buId,
                                                               @Body HashMap<String, String> body
    );

    /**
     * Asset typelist call, parsed as FixedAssetTypeResponse.
     */
    @POST("v1/client/asset/typelist")
    Call<FixedAssetTypeResponse> getFixedAssetCategory(@Header("Content-Type") String contentType,
                                         @Header("Token") String token,
                                         @Header("merchantId") String merchantId,
                                         @Header("macId") String macId,
                                         @Header("buId") String buId,
                                         @Body HashMap<String, String> body
    );

    /**
     * Posts to api/client/getClientFolioDetails, which has no version segment, and parses
     * PortfolioResponseFragment.
     */
    @POST("api/client/getClientFolioDetails")
    Call<PortfolioResponseFragment> portfolioClientDetails(@Header("Content-Type") String contentType,
                                      @Header("Token") String token,
                                      @Header("merchantId") String merchantId,
                                      @Header("macId") String macId,
                                      @Header("buId") String buId,
                                      @Body HashMap<String, String> body
    );


    /**
     * Posts a String map to nmf/resetAttrValForDividendOption and parses
     * ResetAttrValForDividendResponse.
     */
    @POST("nmf/resetAttrValForDividendOption")
    Call<ResetAttrValForDividendResponse> getResetAtrValForDividend(@Header("Content-Type") String contentType,
                                                 @Header("Token") String token,
                                                 @Header("merchantId") String merchantId,
                                                 @Header("macId") String macId,
                                                 @Header("buId") String buId,
                                                 @Body HashMap<String, String> body
    );

    /**
     * Report call on the api/report path, parsed as SipStpRptResponse; getSipStpResponse uses the
     * reportV2 path and a different model.
     */
    @POST("api/report/getSipStpRpt")
    Call<SipStpRptResponse> getSipStpRpt(@Header("Content-Type") String contentType,
                                                                 @Header("Token") String token,
                                                                 @Header("merchantId") String merchantId,
                                                                 @Header("macId") String macId,
                                                                 @Header("buId") String buId,
                                                                 @Body HashMap<String, String> body
    );

    /**
     * The reportV2 counterpart of getSipStpRpt; its SipStpResponse type comes from the
     * APINotForSIP subpackage of the response models, not the main response package.
     */
    @POST("api/reportV2/getSipStpRptv2")
    Call<SipStpResponse> getSipStpResponse(@Header("Content-Type") String contentType,
                                                 @Header("Token") String token,
                                                 @Header("merchantId") String merchantId,
                                                 @Header("macId") String macId,
                                                 @Header("buId") String buId,
                                                 @Body HashMap<String, String> body
    );

}
