/*
 * Fetches the student's course table from the server, saves each course row through
 * StudentCourseTableDao on the XYContext executor, and reports the outcome through
 * loadStdCourseTableListener.
 */
package com.velratix.schoolu.service;

import android.content.Context;

import com.velratix.schoolu.XYContext;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.http.CommonHttpUtils;
import com.velratix.schoolu.http.OKHttpUtils;
import com.velratix.schoolu.model.bo.StudentCoursePO;
import com.velratix.schoolu.model.dto.response.StudentCourseTable;

import okhttp3.Response;

public class StudentCourseTableService {
    private StudentCourseTableService(){
    }

    public static void loadCourseTable(final Context context,final loadStdCourseTableListener listener){
        CommonHttpUtils.getStudentCourseTerm(new OKHttpUtils.CallSeverAPIListener<StudentCourseTable>() {
            @Override
            public void onError(int e, String message) {
                // Server errors forward only the message text; the integer code is not passed on.
                listener.onFailure(message);
            }

            @Override
            public void onSuccess(Response response, final StudentCourseTable data) {
                // Saving runs on the executor, so both the saves and listener.onSuccess happen off
                // the HTTP callback; listeners cannot assume the main thread.
                XYContext.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            StudentCourseTableDao studentCourseTableDao = new StudentCourseTableDao(context);
                            for(StudentCoursePO studentCoursePO:data.getStdCourseList()){
                                studentCourseTableDao.save(studentCoursePO);
                            }
                        }catch (Exception e){
                            listener.onFailure("获取课程表失败");
                            return;
                        }
                        listener.onSuccess();
                    }
                });
            }
        });
    }
    /**
     * onFailure may be called from the HTTP error callback or from the executor thread.
     */
    public interface loadStdCourseTableListener {
        void onSuccess();
        void onFailure(String errorMsg);
    }
}
