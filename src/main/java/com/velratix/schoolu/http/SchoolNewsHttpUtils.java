/*
 * Fetches school news: the column list for the session's school, a page of articles in one column,
 * and one article's content. Each method serialises its parameters to JSON, encrypts the string
 * with AESUtils and posts it through OKHttpUtils with the DTO class to parse the reply into. Any
 * exception raised on the way is printed and reported as listener.onError(-1, ...). Only
 * getNewsColumns reads WholeUserInfoService; the other two depend solely on their arguments.
 */
package com.velratix.schoolu.http;

import com.velratix.schoolu.common.constants.Constants;
import com.velratix.schoolu.common.utils.AESUtils;
import com.velratix.schoolu.common.utils.CommonUtils;
import com.velratix.schoolu.model.dto.response.GetArticleContent;
import com.velratix.schoolu.model.dto.response.GetNewsArticleList;
import com.velratix.schoolu.model.dto.response.GetSchoolNews;
import com.velratix.schoolu.service.WholeUserInfoService;

import java.util.HashMap;
import java.util.Map;

public class SchoolNewsHttpUtils implements Constants
{

    /**
     * 获取学校新闻文章列表
     *
     * @param columnsId 类别id
     */
    public static void getNewsArticlePage(long columnsId, int pageNo, int pageSize, OKHttpUtils.CallSeverAPIListener<GetNewsArticleList> listener)
    {
        try
        {
            // pageNo and pageSize are not checked, so zero or negative values go into the request
            // as they are. Which numbering the pages start from is not decided here.
            Map paramMap = new HashMap();
            paramMap.put("columnsId", columnsId);
            paramMap.put("pageNo", pageNo);
            paramMap.put("pageSize", pageSize);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/schoolNewsService/getNewsArticlePage", encParam, listener, GetNewsArticleList.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取学校新闻文章的内容及其他详细信息
     */
    public static void getNewsArticleContent(long articleId, OKHttpUtils.CallSeverAPIListener<GetArticleContent> listener)
    {
        try
        {
            Map paramMap = new HashMap();
            // Only the article id is sent, with no user, school or column info attached.
            paramMap.put("articleId", articleId);
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/schoolNewsService/getNewsArticleContent", encParam, listener, GetArticleContent.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }

    /**
     * 获取学校新闻栏目列表
     */
    public static void getNewsColumns(OKHttpUtils.CallSeverAPIListener<GetSchoolNews> listener)
    {
        try
        {
            Map paramMap = new HashMap();
            // The school is taken from the signed-in user's schoolId. If reading it throws, the
            // listener receives the -1 error instead of a reply.
            paramMap.put("schoolId", WholeUserInfoService.getInstance().getSysUserInfo().getSchoolId());
            String encParam = AESUtils.encrypt(CommonUtils.jsonConverter.toJson(paramMap));
            OKHttpUtils.getInstance().callSeverApiUnchecked("http://www.campus.example/campus-webapp/app/service/schoolNewsService/getNewsColumns", encParam, listener, GetSchoolNews.class, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (null != listener)
            {
                listener.onError(-1, "客户端错误");
            }
        }
    }
}
