/*
 * Builds and caches one CommonService for the current base url. Most calls go straight to the
 * Retrofit-built service. The proxy from create reroutes perfectCompanyInfo and
 * createOrUpdateRecruit to JsonBodyService, after body has zipped their arguments with the key
 * arrays into a JSON object. getCommonService rebuilds the whole service whenever
 * JobProjectConfig.getBaseUrl() changes.
 */
package cn.solraren.job.library.net;

import com.xl.library.net.XApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.solraren.job.library.JobProjectConfig;
import cn.solraren.job.library.net.data.NotKeyData;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Entry to the job server's REST calls, at the base url of {@link JobProjectConfig}.
 */
public class NetApi {

    /** JSON keys of createOrUpdateRecruit's body, in the order of its parameters. */
    private static final String[] RECRUIT_KEYS = {"Id", "City_Id", "Sheng_Id", "Qu_Id", "Corp_Id", "Desc",
            "MaxSalary", "MinSalary", "MingCheng", "Requirement", "SpecialtyList", "SubAccountId", "WorkYear_Id",
            "XueLi_Id", "ZWType", "JobLabelList", "SmallClass", "BigClass"};
    /** JSON keys of perfectCompanyInfo's body, in the order of its parameters. */
    private static final String[] COMPANY_KEYS = {"comName", "shortName", "listed", "guiMo", "xingZhi", "hangYe",
            "website", "comInfo", "address", "sheng", "city", "qu", "corpId", "logo", "licenseUrl"};

    /**
     * The url the cached service was built for, compared on every getCommonService call.
     */
    private static String sBaseUrl;
    private static CommonService sCommonService;

    /**
     * The calls that carry a list, sent as JSON bodies.
     */
    interface JsonBodyService {
        /**
         * The paths of the two JSON calls appear only here, since their CommonService methods
         * carry no annotations.
         */
        @POST("/api/position/save")
        Flowable<Map<String, Integer>> createOrUpdateRecruit(@Body Map<String, Object> body);

        @POST("/api/company/perfect")
        Flowable<NotKeyData<Boolean>> perfectCompanyInfo(@Body Map<String, Object> body);
    }

    public static synchronized CommonService getCommonService() {
        String baseUrl = JobProjectConfig.getBaseUrl();
        // Rebuilds on first use and whenever the configured url differs from the cached one; a
        // caller that kept an older instance still talks to the old url.
        if (sCommonService == null || !baseUrl.equals(sBaseUrl)) {
            sBaseUrl = baseUrl;
            sCommonService = create(baseUrl);
        }
        return sCommonService;
    }

    /**
     * Retrofit's CommonService, except that the two JSON calls turn their arguments into a body.
     */
    private static CommonService create(String baseUrl) {
        final CommonService rest = XApi.get(baseUrl, CommonService.class);
        final JsonBodyService json = XApi.get(baseUrl, JsonBodyService.class);
        // A dynamic proxy lets callers keep the single CommonService type while two methods are
        // served by another Retrofit interface, so the Retrofit CommonService never receives a
        // call to those two unannotated methods.
        return (CommonService) Proxy.newProxyInstance(CommonService.class.getClassLoader(),
                new Class<?>[]{CommonService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Matched by name only, so any CommonService method with this name takes
                        // this branch, whatever its parameters.
                        if ("createOrUpdateRecruit".equals(method.getName())) {
                            return json.createOrUpdateRecruit(body(RECRUIT_KEYS, args));
                        }
                        if ("perfectCompanyInfo".equals(method.getName())) {
                            return json.perfectCompanyInfo(body(COMPANY_KEYS, args));
                        }
                        try {
                            // Every other method, including equals, hashCode and toString on the
                            // proxy, goes to the Retrofit-built service with the same arguments.
                            return method.invoke(rest, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflective wrapper so callers see the exception the
                            // Retrofit service threw, not an InvocationTargetException.
                            throw e.getCause();
                        }
                    }
                });
    }

    /**
     * Pairs keys[i] with args[i] by position: perfectCompanyInfo("A", "B", true, ...) starts the
     * map as {"comName":"A","shortName":"B","listed":true}. LinkedHashMap keeps that order in the
     * JSON. args needs at least keys.length entries: 18 for the recruit keys and 15 for the
     * company keys, the parameter counts of the two methods.
     */
    private static Map<String, Object> body(String[] keys, Object[] args) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            body.put(keys[i], args[i]);
        }
        return body;
    }
}
