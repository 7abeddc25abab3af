/*
 * A lazily created singleton holds one CaiboService proxy built by resume. That proxy hands every
 * response body over as a UTF-8 TypedString and sends every request body as its String.valueOf
 * text. Each public method names a server method and passes its arguments to request as
 * alternating names and values. request builds the JSON, signs it, reads the current session id
 * and gives the Retrofit call to BaseCaiboObservable with the class a success is parsed into.
 * upload first Base64-encodes a local file and then takes the same path, while getQrcode alone
 * calls the service directly.
 */
package com.sylevo.cp365.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.sylevo.cp365.CaiboApp;
import com.sylevo.cp365.R;
import com.sylevo.cp365.caibodata.AuthCodeData;
import com.sylevo.cp365.caibodata.BaseData;
import com.sylevo.cp365.caibodata.DrawDetail;
import com.sylevo.cp365.caibodata.DrawRecords;
import com.sylevo.cp365.caibodata.FeedBackData;
import com.sylevo.cp365.caibodata.HomeAdvertisement;
import com.sylevo.cp365.caibodata.HomeAppointmentCarouselData;
import com.sylevo.cp365.caibodata.HomeAppointmentListData;
import com.sylevo.cp365.caibodata.InquiryGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.MakeAppointmentDetailData;
import com.sylevo.cp365.caibodata.MedicalData;
import com.sylevo.cp365.caibodata.NurseServiceRecordData;
import com.sylevo.cp365.caibodata.OnlineInterrogationDetailData;
import com.sylevo.cp365.caibodata.OrderConfirmPic;
import com.sylevo.cp365.caibodata.OrderGrabOrIgnoreData;
import com.sylevo.cp365.caibodata.OtherServiceData;
import com.sylevo.cp365.caibodata.PatientListData;
import com.sylevo.cp365.caibodata.ResultData;
import com.sylevo.cp365.caibodata.RongTokenData;
import com.sylevo.cp365.caibodata.SelectRoleData;
import com.sylevo.cp365.caibodata.SortData;
import com.sylevo.cp365.caibodata.ThirdLoginData;
import com.sylevo.cp365.caibodata.UpdateData;
import com.sylevo.cp365.caibodata.UploadPicData;
import com.sylevo.cp365.caibodata.VerifyUserInfo;
import com.sylevo.cp365.caibodata.exclution.MessageData;
import com.sylevo.cp365.caibodata.exclution.OfferPrice;
import com.sylevo.cp365.caibodata.exclution.PriceRateData;
import com.sylevo.cp365.caibodata.exclution.UserData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * The app's one door to the server. Every call is a form POST of {@code data} (JSON of "method" and
 * the call's parameters) and {@code sign} (MD5 hex of data) to NurseHome_Control.action, with
 * ";jsessionid=" + the session after login.
 */
public class AppClient {
    private static AppClient instance;
    /**
     * Replaced whole by resume. Observables already made by request keep the call they were built
     * from, and later calls use the new proxy.
     */
    private CaiboService service;

    /**
     * Synchronized so two threads on first use cannot each build an adapter and overwrite the
     * other.
     */
    public static synchronized AppClient getInstance() {
        if (instance == null) {
            instance = new AppClient();
        }
        return instance;
    }

    private AppClient() {
        // Building the adapter here needs CaiboApp's context to be available at the first
        // getInstance call.
        resume();
    }

    /** (Re)builds the RestAdapter on the server setting. */
    public void resume() {
        // The endpoint is read from the server_url string resource every time this runs, and a
        // fresh converter and proxy are built with it.
        service = new RestAdapter.Builder()
                .setEndpoint(CaiboApp.getContext().getString(R.string.server_url))
                .setConverter(new Converter() {
                    @Override
                    public Object fromBody(TypedInput body, Type type) throws ConversionException {
                        // A caller asking for TypedInput, as getQrcode does, gets the raw body
                        // unread. Any other type gets the whole body decoded as UTF-8 into a
                        // TypedString, which BaseCaiboObservable then parses.
                        if (type == TypedInput.class) {
                            return body;
                        }
                        try {
                            return new TypedString(new String(readAll(body.in()), "UTF-8"));
                        } catch (IOException e) {
                            // Retrofit reports this as a conversion error, which
                            // BaseCaiboObservable turns into ConversionThrowable.
                            throw new ConversionException(e);
                        }
                    }

                    @Override
                    public TypedOutput toBody(Object object) {
                        // The form values are sent as their String.valueOf text, so a null value
                        // becomes the four letters null.
                        return new TypedString(String.valueOf(object));
                    }
                })
                .build().create(CaiboService.class);
    }

    /**
     * Reads to end of stream in 8 KB chunks and then closes the stream. An empty stream gives a
     * zero-length array, and a 20 000 byte file takes three reads.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** keyValues: name, value, name, value, ... */
    private <T> Observable<T> request(Type type, String method, String... keyValues) {
        // LinkedHashMap keeps insertion order, so the JSON starts with method and then lists the
        // pairs in the order given. sign hashes that exact text.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", method);
        // The bound i + 1 < length drops a trailing name with no value, so ("a", "1", "b") sends
        // only a. A repeated name keeps its first position but takes the last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // Gson leaves null map values out by default, so a null argument drops its name from data
        // entirely rather than sending null.
        String data = new Gson().toJson(params);
        String sessionId = CaiboApp.getInstance().getSessionId();
        // A null or empty session id adds nothing to the path. Calls made before a session exists,
        // such as login, therefore go without one.
        String session = TextUtils.isEmpty(sessionId) ? "" : ";jsessionid=" + sessionId;
        // getCaiboResponse only builds the call here; the HTTP request runs when the returned
        // Observable is subscribed. The type decides what a 0000 response is parsed into.
        return Observable.create(new BaseCaiboObservable<T>(service.getCaiboResponse(session, data, sign(data)), type));
    }

    static String sign(String data) {
        try {
            // The hash is taken over the UTF-8 bytes of the same data string that is sent, so any
            // change to data after signing would break the match.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            // %032x pads the unsigned digest to 32 lowercase hex digits. Without it, a digest
            // whose first byte is 0x00 would print as only 30 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are both required on every Java platform, so this only rethrows a
            // checked exception as unchecked.
            throw new IllegalStateException(e);
        }
    }

    private Observable<UploadPicData> upload(String method, String localPath) {
        File file = new File(localPath);
        String content;
        try {
            // The whole file is read into memory and encoded on the calling thread before any
            // Observable exists. NO_WRAP keeps the text on one line inside the JSON string, and
            // Base64 grows it by a third, so a 3 MB file becomes about 4 MB of text.
            content = Base64.encodeToString(readAll(new FileInputStream(file)), Base64.NO_WRAP);
        } catch (IOException e) {
            // A missing or unreadable file gives an Observable that fails at once with the
            // IOException itself, not one of the network Throwables.
            return Observable.error(e);
        }
        // The file name without its directory and the encoded content go as ordinary pairs, so the
        // upload is signed like any other call.
        return request(UploadPicData.class, method, "fileName", file.getName(), "file", content);
    }

    /** The user's QR code image, as the server draws it. */
    public Observable<TypedInput> getQrcode(String userId, String mobile) {
        // Unlike request, this passes the session id as a plain argument, with no signature and no
        // JSON, and returns the body unparsed.
        return service.getQrcode(userId, mobile, CaiboApp.getInstance().getSessionId());
    }

    public Observable<AuthCodeData> insertMacCode() {
        // Takes no arguments; the device's serial and model are read from Build at call time.
        return request(AuthCodeData.class, "insertMacCode", "macCode", Build.SERIAL, "model", Build.MODEL);
    }

    public Observable<LoginData> loginByToken(String token, String cityCode) {
        return request(LoginData.class, "loginByToken", "token", token, "cityCode", cityCode);
    }

    public Observable<LoginData> login(String mobile, String password, String cityCode) {
        // If no session id is stored yet, this call carries no jsessionid in its path.
        return request(LoginData.class, "login", "mobile", mobile, "password", password, "cityCode", cityCode);
    }

    public Observable<ThirdLoginData> thirdLogin(String openId, String type, String cityCode) {
        return request(ThirdLoginData.class, "thirdLogin", "openId", openId, "type", type, "cityCode", cityCode);
    }

    public Observable<ResultData> register(String mobile, String password, String cityCode) {
        return request(ResultData.class, "register", "mobile", mobile, "password", password, "cityCode", cityCode);
    }

    public Observable<ResultData> resetPassword(String mobile, String password) {
        return request(ResultData.class, "resetPassword", "mobile", mobile, "password", password);
    }

    public Observable<ThirdLoginData> bindPhone(String mobile, String password, String thirdLoginSource, String thirdLoginId, String cityCode) {
        // The third-party source and id go under the names type and openId, the same names
        // thirdLogin uses.
        return request(ThirdLoginData.class, "bindPhone", "mobile", mobile, "password", password, "type", thirdLoginSource, "openId", thirdLoginId, "cityCode", cityCode);
    }

    public Observable<RongTokenData> getRongToken(String userId, String userName, String headImgUrl) {
        return request(RongTokenData.class, "getRongToken", "userId", userId, "userName", userName, "headImgUrl", headImgUrl);
    }

    public Observable logout() {
        // Raw Observable: items are parsed as FeedBackData, but callers see them only as Object.
        return request(FeedBackData.class, "logout");
    }

    public Observable<UpdateData> checkUpdate(String version) {
        return request(UpdateData.class, "checkUpdate", "version", version);
    }

    public Observable<ResultData> goOnline(String userId, String deviceId, String longitude, String latitude, String ip) {
        // Coordinates and ip are strings in whatever format the caller gives; nothing here checks
        // them.
        return request(ResultData.class, "goOnline", "userId", userId, "deviceId", deviceId, "longitude", longitude, "latitude", latitude, "ip", ip);
    }

    public Observable<ResultData> goOffline(String userId, String deviceId) {
        return request(ResultData.class, "goOffline", "userId", userId, "deviceId", deviceId);
    }

    public Observable<ResultData> reportLocation(String userId, String longitude, String latitude, String userPartId, String roleProfessionCode,
                                                 String hospital, String departmentsId, String cityCode, String city) {
        // Nine pairs in one call, all strings; any null among them is left out of the request.
        return request(ResultData.class, "reportLocation", "userId", userId, "longitude", longitude, "latitude", latitude,
                "userPartId", userPartId, "roleProfessionCode", roleProfessionCode, "hospital", hospital,
                "departmentsId", departmentsId, "cityCode", cityCode, "city", city);
    }

    public Observable<HomeAppointmentListData> getHomeAppointmentList(String userId) {
        return request(HomeAppointmentListData.class, "getHomeAppointmentList", "userId", userId);
    }

    public Observable<HomeAppointmentListData> getHomeFinishedAppointmentList(String userId) {
        return request(HomeAppointmentListData.class, "getHomeFinishedAppointmentList", "userId", userId);
    }

    public Observable<HomeAppointmentCarouselData> getHomeCarousel(String userId) {
        return request(HomeAppointmentCarouselData.class, "getHomeCarousel", "userId", userId);
    }

    public Observable<HomeAppointmentCarouselData> getOrderScramble(String userId) {
        return request(HomeAppointmentCarouselData.class, "getOrderScramble", "userId", userId);
    }

    /** The doctor's own orders and inquiries; type: "0" 未处理, "1" 已处理 (MyAppointFragment). */
    public Observable<HomeAppointmentListData> getMyAppointmentList(String userId, String type) {
        return request(HomeAppointmentListData.class, "getMyAppointmentList", "userId", userId, "type", type);
    }

    public Observable<HomeAdvertisement> getHomeAdvertisement() {
        return request(HomeAdvertisement.class, "getHomeAdvertisement");
    }

    public Observable getAppointmentDetail(String orderId, String type) {
        // Raw Observable whose items are MakeAppointmentDetailData.
        return request(MakeAppointmentDetailData.class, "getAppointmentDetail", "orderId", orderId, "type", type);
    }

    /** type: "0" grab, "1" ignore, "2" dispense (medicine orders). */
    public Observable grabOrIgnoreOrder(String orderId, String userId, String type) {
        // Raw Observable whose items are OrderGrabOrIgnoreData; type is passed through unchecked.
        return request(OrderGrabOrIgnoreData.class, "grabOrIgnoreOrder", "orderId", orderId, "userId", userId, "type", type);
    }

    public Observable<InquiryGrabOrIgnoreData> inquiryGrabOrIgnore(String orderId, String userId, String type) {
        return request(InquiryGrabOrIgnoreData.class, "inquiryGrabOrIgnore", "orderId", orderId, "userId", userId, "type", type);
    }

    public Observable<OnlineInterrogationDetailData> getOnlineInterrogationDetail(String orderId) {
        return request(OnlineInterrogationDetailData.class, "getOnlineInterrogationDetail", "orderId", orderId);
    }

    public Observable<NurseServiceRecordData> getServiceRecord(String orderId) {
        return request(NurseServiceRecordData.class, "getServiceRecord", "orderId", orderId);
    }

    public Observable<OrderConfirmPic> saveConfirmPic(String orderId, String picUrl) {
        return request(OrderConfirmPic.class, "saveConfirmPic", "orderId", orderId, "picUrl", picUrl);
    }

    public Observable<PriceRateData> checkOfferPrice(String offerPrice) {
        return request(PriceRateData.class, "checkOfferPrice", "offerPrice", offerPrice);
    }

    public Observable<PriceRateData> getPriceRate(String price) {
        return request(PriceRateData.class, "getPriceRate", "price", price);
    }

    public Observable<OfferPrice> submitOffer(String orderId, String userId, String patientUserId, String offerPrice, String startTime, String endTime) {
        // Price and both times go as strings in whatever format the caller gives.
        return request(OfferPrice.class, "submitOffer", "orderId", orderId, "userId", userId, "patientUserId", patientUserId,
                "offerPrice", offerPrice, "startTime", startTime, "endTime", endTime);
    }

    public Observable<MedicalData> getMedicalOrderDetail(String orderId) {
        return request(MedicalData.class, "getMedicalOrderDetail", "orderId", orderId);
    }

    public Observable<BaseData> confirmDelivered(String orderId, String userId) {
        return request(BaseData.class, "confirmDelivered", "orderId", orderId, "userId", userId);
    }

    public Observable<MessageData> getMessageList(String userId, String start, String count) {
        // start and count page the list and go as text, so a page of 20 from the top is start "0",
        // count "20".
        return request(MessageData.class, "getMessageList", "userId", userId, "start", start, "count", count);
    }

    public Observable<FeedBackData> markMessageRead(String msgId) {
        return request(FeedBackData.class, "markMessageRead", "msgId", msgId);
    }

    public Observable<ResultData> deleteMessage(String userId, String msgId) {
        return request(ResultData.class, "deleteMessage", "userId", userId, "msgId", msgId);
    }

    public Observable<FeedBackData> getMessageCount(String userId) {
        return request(FeedBackData.class, "getMessageCount", "userId", userId);
    }

    public Observable getPatientList(String userId, String pageSize, String start) {
        // Raw Observable of PatientListData. The server reads parameters by name, so pageSize
        // going before start does not matter.
        return request(PatientListData.class, "getPatientList", "userId", userId, "pageSize", pageSize, "start", start);
    }

    public Observable deletePatient(String userId, String patientUserId) {
        // Raw Observable whose items are BaseData.
        return request(BaseData.class, "deletePatient", "userId", userId, "patientUserId", patientUserId);
    }

    public Observable<ResultData> sendChatMessage(String orderId, String fromUserId, String toUserId, String content, String msgType) {
        return request(ResultData.class, "sendChatMessage", "orderId", orderId, "fromUserId", fromUserId, "toUserId", toUserId,
                "content", content, "msgType", msgType);
    }

    public Observable<ResultData> sendOrderChatMessage(String orderId, String fromUserId, String toUserId, String role, String content, String msgType) {
        return request(ResultData.class, "sendOrderChatMessage", "orderId", orderId, "fromUserId", fromUserId, "toUserId", toUserId,
                "role", role, "content", content, "msgType", msgType);
    }

    public Observable<ResultData> updateReadStatus(String friendUserId, String userId) {
        return request(ResultData.class, "updateReadStatus", "friendUserId", friendUserId, "userId", userId);
    }

    public Observable<UserData> getUserInfo(String userId) {
        return request(UserData.class, "getUserInfo", "userId", userId);
    }

    public Observable<FeedBackData> modifyUserInfo(String userId, String headUrl, String nickName, String userSex, String userRealName) {
        return request(FeedBackData.class, "modifyUserInfo", "userId", userId, "headUrl", headUrl, "nickName", nickName,
                "userSex", userSex, "userRealName", userRealName);
    }

    public Observable<UploadPicData> uploadPic(String localPath) {
        // uploadPic and uploadHeadImage differ only in the server method name given to upload.
        return upload("uploadPic", localPath);
    }

    public Observable<UploadPicData> uploadHeadImage(String localPath) {
        return upload("uploadHeadImage", localPath);
    }

    public Observable<SelectRoleData> getSelectRoleData() {
        return request(SelectRoleData.class, "getSelectRoleData");
    }

    public Observable<OtherServiceData> getOtherServiceData(String roleCode, String type) {
        return request(OtherServiceData.class, "getOtherServiceData", "roleCode", roleCode, "type", type);
    }

    public Observable<VerifyUserInfo> verifyUserInfo(String userId, String userRealName, String userIdCard, String userSex, String headUrl,
                                                     String userPartId, String userZhicheng, String userFuwu, String province, String city,
                                                     String hospital, String registerHospital, String department, String treatment,
                                                     String treatmentName, String goodAt, String eduBackground, String winning,
                                                     String certificatePics, String experienced, String company, String nativePlace,
                                                     String address, String addressLatitudeLongitude, String nickName) {
        // Twenty-five parameters become fifty strings. A slip of one position pairs a name with
        // the wrong value, and an odd count drops the last name without error.
        return request(VerifyUserInfo.class, "verifyUserInfo", "userId", userId, "userRealName", userRealName, "userIdCard", userIdCard,
                "userSex", userSex, "headUrl", headUrl, "userPartId", userPartId, "userZhicheng", userZhicheng, "userFuwu", userFuwu,
                "province", province, "city", city, "hospital", hospital, "registerHospital", registerHospital,
                "department", department, "treatment", treatment, "treatmentName", treatmentName, "goodAt", goodAt,
                "eduBackground", eduBackground, "winning", winning, "certificatePics", certificatePics,
                "experienced", experienced, "company", company, "nativePlace", nativePlace, "address", address,
                "addressLatitudeLongitude", addressLatitudeLongitude, "nickName", nickName);
    }

    public Observable<DrawRecords> getDrawRecords(String userId, String start, String count) {
        return request(DrawRecords.class, "getDrawRecords", "userId", userId, "start", start, "count", count);
    }

    public Observable<DrawDetail> getDrawDetail(String drawOrderId) {
        return request(DrawDetail.class, "getDrawDetail", "drawOrderId", drawOrderId);
    }

    public Observable<SortData> getHospitalList(String city) {
        return request(SortData.class, "getHospitalList", "city", city);
    }

    public Observable<SortData> getDepartmentList() {
        return request(SortData.class, "getDepartmentList");
    }

    public Observable<SortData> getSymptomList(String departmentId) {
        return request(SortData.class, "getSymptomList", "departmentId", departmentId);
    }

    public Observable<ResultData> modifyPassword(String userId, String oldPassword, String newPassword) {
        // Both passwords are placed in the signed JSON as given, like the ones in login and
        // register.
        return request(ResultData.class, "modifyPassword", "userId", userId, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public Observable<ResultData> submitFeedback(String userId, String content) {
        // As with every call here, any code other than 0000 reaches the subscriber through
        // onError, as BaseCaiboObservable maps it.
        return request(ResultData.class, "submitFeedback", "userId", userId, "content", content);
    }
}
