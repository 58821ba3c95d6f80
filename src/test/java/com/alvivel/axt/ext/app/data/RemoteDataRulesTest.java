package com.alvivel.axt.ext.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.app.data.remote.ClazzStatusRemoteManager;
import com.alvivel.axt.ext.app.data.remote.CoursesRemoteManager;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.retrofit.AxtJsonConverterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

/**
 * The rules the remote data jobs rest on: urls built from the models' routes, and responses read
 * by their root keys with linked models joined to their hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataRulesTest {

    /** Owners come first in the url, nearest last; "~" stands for the current teacher. */
    @Test
    public void requestUrlsNestTheModelUnderItsOwners() {
        String api = "http://" + StringUtils.substringAfter(Service.Url.getBaseUrlCurrent(), "://") + "/v26";

        assertEquals(api + "/teachers/~/clazzs/7/arranged_units",
                CoursesRemoteManager.createRequestObject2GetClazzHomeWorkArrangedUnits("7").getUrl());
        assertEquals(api + "/teachers/~/clazzs/7/courses/3",
                CoursesRemoteManager.deleteClazzCourse("7", "3").getUrl());
        assertEquals(api + "/teachers/~/clazzs/7/homework_courses",
                CoursesRemoteManager.getClazzCourses("7").getUrl());
    }

    /** The path a request is logged under names each id by its model, in its own segment. */
    @Test
    public void loggedPathNamesEachIdByItsModel() {
        assertEquals("/parents/{parent_id}/pchildren/{passport_id}/clazzs/{clazz_id}",
                Service.getUrlTemplate("http://127.0.0.1:18080/api/v1/parents/3/pchildren/5/clazzs/7"));
    }

    /** A count of new statuses of one type asks for that type, also before any status of it is stored. */
    @Test
    public void newAmountOfOneStatusTypeNamesTheType() {
        User user = new User();
        user.setId("42");
        user.secure_token = "token-42";
        AxtApplication.setCurrentSession(new AxtSession(user));

        RequestObject ro = new ClazzStatusRemoteManager(null).requestNewAmountByStatusType("501", "Homework");
        assertEquals("[status_type=Homework]", String.valueOf(ro.getQueryParameters()));
    }

    /** Hosts come from their root key; ids name the linked models, in the order of the ids. */
    @SuppressWarnings("unchecked")
    @Test
    public void responseIsReadByRootKeyWithLinkedModelsJoined() throws Exception {
        String body = "{\"clazzs\":[{\"id\":\"1007\",\"course_id\":\"c2\",\"homework_course_ids\":[\"c2\",\"c1\"]}],"
                + "\"courses\":[{\"id\":\"c1\",\"name\":\"Maths\"},{\"id\":\"c2\",\"name\":\"English\"}]}";

        List<Clazz> clazzs = (List<Clazz>) new JsonResponseDeserializer().deserialize(body, new TypeToken<List<Clazz>>() {}.getType());
        assertEquals("English", clazzs.get(0).getCourse().getName());
        assertEquals("Maths", clazzs.get(0).courses.get(1).getName());

        // A single host missing its own key is the first of the collection.
        Clazz clazz = (Clazz) new JsonResponseDeserializer().deserialize(body, Clazz.class);
        assertEquals("1007", clazz.getId());
        assertEquals("English", clazz.getCourse().getName());

        List<Clazz> none = (List<Clazz>) new JsonResponseDeserializer().deserialize("{}", new TypeToken<List<Clazz>>() {}.getType());
        assertTrue(none.isEmpty());
        try {
            new JsonResponseDeserializer().deserialize("{\"clazzs\":[", Clazz.class);
            fail("a broken body must be reported");
        } catch (RemoteStorageException expected) {
        }
    }

    /** Answers of one API method read at the same time (a batch of uploads) are each read from their own body. */
    @SuppressWarnings("unchecked")
    @Test
    public void answersReadAtOnceByOneMethodsConverterAreEachTheirOwn() throws Exception {
        Converter<ResponseBody, ?> converter = AxtJsonConverterFactory.create()
                .responseBodyConverter(new TypeToken<List<Clazz>>() {}.getType(), new Annotation[0], null);
        StringBuilder big = new StringBuilder("{\"courses\":[{\"id\":\"c1\",\"name\":\"Maths\"}],\"clazzs\":[");
        for (int i = 0; i < 3000; i++) {
            big.append(i == 0 ? "" : ",").append("{\"id\":\"a").append(i).append("\",\"course_id\":\"c1\"}");
        }
        List<List<Clazz>> firsts = new ArrayList<>();
        Thread first = new Thread(() -> {
            try {
                firsts.add((List<Clazz>) converter.convert(ResponseBody.create(null, big + "]}")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        first.start();
        do {
            List<Clazz> second = (List<Clazz>) converter.convert(ResponseBody.create(null, "{\"clazzs\":[{\"id\":\"b\"}]}"));
            assertEquals(1, second.size());
            assertEquals("b", second.get(0).getId());
        } while (first.isAlive());
        first.join();
        assertEquals(3000, firsts.get(0).size());
        assertEquals("Maths", firsts.get(0).get(2999).getCourse().getName());
    }
}
