/*
 * Checks that the JSON:API converter factory turns a response document into the registered
 * Resource classes and back into a request body, and that it declines other types. The factory is
 * built from the two nested Resource classes and shared by both tests. The first test takes the
 * whole round trip: it parses a document with an article and its included author, then serialises
 * that same article. The read step must succeed before the write step, because the write step
 * reuses the parsed object.
 */
package com.alvivel.android.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import at.rags.morpheus.Resource;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Converter;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonApiConverterFactoryTest {

    /**
     * Registered resource whose author field is filled from a relationship that points into the
     * document's included list.
     */
    public static class Article extends Resource {
        String title;
        Person author;
    }

    public static class Person extends Resource {
        String name;
    }

    /**
     * Only types in this list are converted; the second test relies on String being absent from
     * it.
     */
    private final JsonApiConverterFactory factory =
            JsonApiConverterFactory.create(Arrays.<Class<? extends Resource>>asList(Article.class, Person.class));
    /**
     * Retrofit.Builder.build needs a base URL. The converter methods only take this instance as an
     * argument, so no request is ever sent.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();

    /**
     * The factory returns a wildcard converter, so casting it to an Article converter is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void readsResourceWithIncludedRelationshipAndWritesItBack() throws Exception {
        // The author relationship holds only type and id ("persons", "9"). The name "Ann" appears
        // only in the included entry with the same type and id, so reading it back proves the two
        // were linked.
        String body = "{\"data\":{\"type\":\"articles\",\"id\":\"1\",\"attributes\":{\"title\":\"Hi\"},"
                + "\"relationships\":{\"author\":{\"data\":{\"type\":\"persons\",\"id\":\"9\"}}}},"
                + "\"included\":[{\"type\":\"persons\",\"id\":\"9\",\"attributes\":{\"name\":\"Ann\"}}]}";
        Converter<ResponseBody, ?> in = factory.responseBodyConverter(Article.class, new Annotation[0], retrofit);
        Article article = (Article) in.convert(ResponseBody.create(MediaType.parse("application/json"), body));

        assertEquals("Hi", article.title);
        assertEquals("Ann", article.author.name);

        // Serialises the article that was just parsed, so the written relationship id has to come
        // from the resolved Person object.
        Converter<Article, RequestBody> out = (Converter<Article, RequestBody>)
                factory.requestBodyConverter(Article.class, new Annotation[0], new Annotation[0], retrofit);
        Buffer buffer = new Buffer();
        out.convert(article).writeTo(buffer);
        JSONObject data = new JSONObject(buffer.readUtf8()).getJSONObject("data");
        assertEquals("articles", data.getString("type"));
        assertEquals("Hi", data.getJSONObject("attributes").getString("title"));
        // The relationship is written back as a reference holding the id "9"; the test does not
        // look for an included section.
        assertEquals("9", data.getJSONObject("relationships").getJSONObject("author").getJSONObject("data").getString("id"));
    }

    /** Types that are not JSON:API are left to the next converter factory. */
    @Test
    public void declinesPlainTypes() {
        // Retrofit takes a null converter to mean the next factory should be tried.
        assertNull(factory.responseBodyConverter(String.class, new Annotation[0], retrofit));
        assertSame(null, factory.requestBodyConverter(String.class, new Annotation[0], new Annotation[0], retrofit));
    }
}
