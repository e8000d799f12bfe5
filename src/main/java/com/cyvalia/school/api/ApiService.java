/*
 * Declares the portal's HTTP API for Retrofit: each method is one request to a PHP endpoint
 * resolved against ApiClient's base URL, and @Query arguments are appended to the URL. Several
 * endpoints, above all homework, results and mock tests, serve more than one method, and the query
 * parameters or the caller's action string tell them apart. @Body maps are encoded as JSON by
 * ApiClient's Gson converter, and multipart methods send text fields plus one file part. Each
 * method returns an unsent Call that the caller must execute or enqueue; headers and cookies come
 * from ApiClient's client.
 */
package com.cyvalia.school.api;

import com.cyvalia.school.models.response.AcademicYearsResponse;
import com.cyvalia.school.models.response.AdmitCardResponse;
import com.cyvalia.school.models.response.AttendanceResponse;
import com.cyvalia.school.models.response.BaseResponse;
import com.cyvalia.school.models.response.EventsResponse;
import com.cyvalia.school.models.response.ExamScheduleResponse;
import com.cyvalia.school.models.response.ExamsResponse;
import com.cyvalia.school.models.response.FeesResponse;
import com.cyvalia.school.models.response.HomeworkResponse;
import com.cyvalia.school.models.response.LoginResponse;
import com.cyvalia.school.models.response.MarksResponse;
import com.cyvalia.school.models.response.MockTestResponse;
import com.cyvalia.school.models.response.NoticesResponse;
import com.cyvalia.school.models.response.NotificationsResponse;
import com.cyvalia.school.models.response.OtpResponse;
import com.cyvalia.school.models.response.ResultsResponse;
import com.cyvalia.school.models.response.StudentListResponse;
import com.cyvalia.school.models.response.StudentProfileResponse;
import com.cyvalia.school.models.response.StudyMaterialsResponse;
import com.cyvalia.school.models.response.SubjectsResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;
import com.cyvalia.school.models.response.TeacherProfileResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {

    @POST("auth_login.php")
    Call<LoginResponse> login(@Body Map<String, String> body);

    @POST("verify_otp.php")
    Call<OtpResponse> verifyOtp(@Body Map<String, String> body);

    @POST("resend_otp.php")
    Call<OtpResponse> resendOtp(@Body Map<String, String> body);

    /**
     * There is no body of its own, so the only data sent are the cookies and headers that
     * ApiClient adds.
     */
    @POST("auth_logout.php")
    Call<BaseResponse> logout();

    @GET("student_profile.php")
    Call<StudentProfileResponse> getStudentProfile();

    /**
     * Retrofit drops a null query value, so passing null requests the endpoint with no month
     * parameter.
     */
    @GET("attendance.php")
    Call<AttendanceResponse> getAttendance(@Query("month") String month);

    @GET("exams.php")
    Call<ExamsResponse> getExamsForClass(@Query("class_id") int classId);

    /**
     * Same endpoint, narrowed by subject; for example, (3, 7) requests
     * exams.php?class_id=3&subject_id=7.
     */
    @GET("exams.php")
    Call<ExamsResponse> getExamsForClassAndSubject(
            @Query("class_id") int classId,
            @Query("subject_id") int subjectId);

    @GET("subjects.php")
    Call<SubjectsResponse> getSubjects();

    /**
     * These three methods share one endpoint: no filter, filter by academic year, or filter by
     * exam.
     */
    @GET("results.php")
    Call<ResultsResponse> getResults();

    @GET("results.php")
    Call<ResultsResponse> getResultsByYear(@Query("academic_year_id") int yearId);

    @GET("results.php")
    Call<ResultsResponse> getResultsByExam(@Query("exam_id") int examId);

    @GET("exam_schedule.php")
    Call<ExamScheduleResponse> getExamSchedule();

    @GET("admit_card.php")
    Call<AdmitCardResponse> getAdmitCard();

    @GET("homework.php")
    Call<HomeworkResponse> getHomework();

    @GET("fees.php")
    Call<FeesResponse> getFees();

    @GET("notices.php")
    Call<NoticesResponse> getNotices();

    @GET("events.php")
    Call<EventsResponse> getEvents();

    @GET("academic_years.php")
    Call<AcademicYearsResponse> getAcademicYears();

    @GET("teacher_profile.php")
    Call<TeacherProfileResponse> getTeacherProfile();

    @GET("notifications.php")
    Call<NotificationsResponse> getNotifications();

    @GET("teacher_classes.php")
    Call<TeacherClassesResponse> getTeacherClasses();

    @GET("student_list.php")
    Call<StudentListResponse> getStudentList(@Query("class_id") int classId);

    /**
     * Adds subject_id to the student list request; the plain variant sends only class_id.
     */
    @GET("student_list.php")
    Call<StudentListResponse> getStudentListForSubject(
            @Query("class_id") int classId,
            @Query("subject_id") int subjectId);

    /**
     * All three IDs are always sent, because int parameters cannot be left out.
     */
    @GET("get_marks.php")
    Call<MarksResponse> getExistingMarks(
            @Query("class_id") int classId,
            @Query("exam_id") int examId,
            @Query("subject_id") int subjectId);

    /**
     * The marks payload is an Object map, so nested lists or maps become nested JSON.
     */
    @POST("upload_marks.php")
    Call<BaseResponse> uploadMarks(@Body Map<String, Object> body);

    /**
     * GET reads the attendance recorded for a class, subject and date string; the POST below on
     * the same path submits new attendance.
     */
    @GET("teacher_attendance.php")
    Call<AttendanceResponse> getExistingAttendance(
            @Query("class_id") int classId,
            @Query("subject_id") int subjectId,
            @Query("date") String date);

    @POST("teacher_attendance.php")
    Call<BaseResponse> submitAttendance(@Body Map<String, Object> body);

    /**
     * The action query names the operation, and the fields go as a JSON body.
     */
    @POST("homework.php")
    Call<BaseResponse> createHomework(
            @Query("action") String action,
            @Body Map<String, Object> body);

    /**
     * Multipart variant of createHomework; Retrofit skips a null attachment part, so only the
     * fields are sent.
     */
    @Multipart
    @POST("homework.php")
    Call<BaseResponse> createHomeworkWithFile(
            @Query("action") String action,
            @PartMap Map<String, RequestBody> fields,
            @Part MultipartBody.Part attachment);

    /**
     * Deletion passes both action and id in the query and carries no body of its own.
     */
    @POST("homework.php")
    Call<BaseResponse> deleteHomework(
            @Query("action") String action,
            @Query("id") int id);

    @GET("study_materials.php")
    Call<StudyMaterialsResponse> getStudyMaterials();

    /**
     * Same endpoint as getStudyMaterials, filtered by subject.
     */
    @GET("study_materials.php")
    Call<StudyMaterialsResponse> getStudyMaterialsBySubject(
            @Query("subject_id") int subjectId);

    @Multipart
    @POST("study_materials.php")
    Call<BaseResponse> uploadStudyMaterial(
            @PartMap Map<String, RequestBody> fields,
            @Part MultipartBody.Part file);

    /**
     * Every mock test method uses mock_tests.php, and the action string chosen by the caller
     * selects the operation on the server.
     */
    @GET("mock_tests.php")
    Call<MockTestResponse> getAvailableMockTests(@Query("action") String action);

    @GET("mock_tests.php")
    Call<MockTestResponse> getMyMockResults(@Query("action") String action);

    @GET("mock_tests.php")
    Call<MockTestResponse> getMockTestQuestions(
            @Query("action") String action,
            @Query("mock_id") int mockId);

    /**
     * Student-side actions send their data as a JSON body alongside the action query.
     */
    @POST("mock_tests.php")
    Call<MockTestResponse> postStudentMockAction(
            @Query("action") String action,
            @Body Map<String, Object> body);

    @GET("mock_tests.php")
    Call<MockTestResponse> getMockResult(
            @Query("action") String action,
            @Query("attempt_id") int attemptId);

    @GET("mock_tests.php")
    Call<MockTestResponse> getTeacherMockTests(@Query("action") String action);

    /**
     * Teacher-side counterpart of postStudentMockAction, with the same shape of action query and
     * JSON body.
     */
    @POST("mock_tests.php")
    Call<MockTestResponse> postMockTestAction(
            @Query("action") String action,
            @Body Map<String, Object> body);

    @GET("mock_tests.php")
    Call<MockTestResponse> getMockTestResults(
            @Query("action") String action,
            @Query("mock_id") int mockId);

    /**
     * Profile fields and the photo go as multipart parts; as with the homework upload, a null
     * photo part is left out.
     */
    @Multipart
    @POST("update_profile.php")
    Call<BaseResponse> updateProfile(
            @PartMap Map<String, RequestBody> fields,
            @Part MultipartBody.Part photo);


    /**
     * The password fields are sent as a JSON object of strings.
     */
    @POST("portal_change_password.php")
    Call<BaseResponse> changePassword(@Body Map<String, String> body);

    /**
     * The token map is sent as a JSON body like the other string-map posts.
     */
    @POST("register_fcm_token.php")
    Call<BaseResponse> registerFcmToken(@Body Map<String, String> body);

    /**
     * The notification to mark is named only by query parameters, with no body.
     */
    @POST("notifications.php")
    Call<BaseResponse> markNotificationRead(
            @Query("action") String action,
            @Query("id") int id);
}
