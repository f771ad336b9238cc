/*
 * Sends one-shot HTTP requests and returns the status code, reason phrase, body text and elapsed
 * milliseconds in a ResultEntity. The requests are a GET with a query string, a POST with a form,
 * JSON or multipart body, or a POST the caller has built. Every public method follows the same
 * path: reject a blank URL with an empty ResultEntity, build the request, get a fresh client from
 * getHttpClient, execute, copy the status line and body, then close the response and client in a
 * finally block. No client or connection is shared between calls, so the only state the methods
 * share is the logger. Transport failures propagate to the caller, while HTTP error statuses never
 * throw and show up only in the code field.
 */
package com.quatatec.dataplatform.utils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang.StringUtils;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil {

	private static final Logger logger = LoggerFactory.getLogger(HttpUtil.class);

	/**
	 * Charset used to encode form and JSON bodies, and the fallback charset for decoding a
	 * response body that declares none.
	 */
	public final static String CHARSET = "UTF-8";

	/**
	 * Create an SSL context that checks server certificates against the platform's default trust store
	 */
	private static SSLContext createSSLContext() throws NoSuchAlgorithmException, KeyManagementException {

		SSLContext sc = SSLContext.getInstance("TLS");

		// Passing null key managers, trust managers and random source makes init use the JVM
		// defaults, so no client certificate is sent and server certificates are checked against
		// the default trust store.
		sc.init(null, null, null);
		return sc;
	}

	/**
	 * Builds a new client for a single request, which the caller owns and must close. The connect
	 * timeout is fixed at 60000 ms, and readTimeout (in ms) becomes the socket read timeout of
	 * each request.
	 */
	private static CloseableHttpClient getHttpClient(boolean isSSL, int readTimeout)
			throws KeyManagementException, NoSuchAlgorithmException {

		CloseableHttpClient client = null;
		RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(60000).setSocketTimeout(readTimeout)
				.build();

		// Only the SSL path installs an explicit pooling connection manager, whose registry maps
		// http to plain sockets and https to a socket factory built on createSSLContext.
		if (isSSL) {

			ConnectionConfig connConfig = ConnectionConfig.custom().setCharset(Consts.UTF_8).build();

			// Default socket timeout of 300000 ms (five minutes) for connections made by this
			// manager.
			SocketConfig socketConfig = SocketConfig.custom().setSoTimeout(300000).build();

			SSLContext sslcontext = createSSLContext();

			Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.INSTANCE)
					.register("https", new SSLConnectionSocketFactory(sslcontext)).build();

			PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(
					socketFactoryRegistry);
			connManager.setDefaultConnectionConfig(connConfig);
			connManager.setDefaultSocketConfig(socketConfig);

			client = HttpClients.custom().setDefaultRequestConfig(requestConfig).setConnectionManager(connManager)
					.build();
		} else {
			// The non-SSL path keeps the builder's default connection handling but uses the same
			// request timeouts.
			client = HttpClients.custom().setDefaultRequestConfig(requestConfig).build();

		}

		return client;
	}

	/**
	 * Turns each map entry into a name/value pair, in the map's iteration order, using the value's
	 * toString. A null value throws NullPointerException. For example, {page=2} yields the pair
	 * page="2".
	 */
	private static List<NameValuePair> paramsConverter(Map<String, Object> params) {
		List<NameValuePair> pairList = new LinkedList<>();

		for (Entry<String, Object> paramEntry : params.entrySet()) {
			pairList.add(new BasicNameValuePair(paramEntry.getKey(), paramEntry.getValue().toString()));
		}

		return pairList;
	}

	/**
	 * Adds params to url as URL-encoded query parameters and issues a GET. A blank url logs an
	 * error and returns an empty ResultEntity (code 0, null result and msg, time 0) without any
	 * network call.
	 */
	public static ResultEntity doGet(String url, Map<String, Object> params, boolean isSSL, int readTimeout) throws Exception {

		if (StringUtils.isBlank(url)) {
			logger.error("调用http.doGet检测出错!url为空");
			return new ResultEntity();
		}

		long start = System.currentTimeMillis();

		ResultEntity httpEntity = new ResultEntity();
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse response = null;
		try {
			HttpGet httpGet = new HttpGet();
			URIBuilder builder = new URIBuilder(url);
			// With a non-empty map, setParameters replaces any query string already present in
			// url. With null or empty params, the url is sent as given.
			if (params != null && !params.isEmpty()) {
				builder.setParameters(paramsConverter(params));
			}
			httpGet.setURI(builder.build());

			// Asks the server to close the connection after responding, which matches the client
			// being discarded after this one call.
			httpGet.setHeader("Connection", "close");

			httpClient = getHttpClient(isSSL, readTimeout);
			response = httpClient.execute(httpGet);

			// Every status, including 4xx and 5xx, is recorded rather than thrown, so callers must
			// inspect code.
			if (response != null) {
				httpEntity.setCode(response.getStatusLine().getStatusCode());
				httpEntity.setMsg(response.getStatusLine().getReasonPhrase());
				HttpEntity entitys = response.getEntity();
				if (entitys != null) {
					// Reads the whole body into memory, decoding it with the charset the response
					// declares, or UTF-8 if it declares none.
					httpEntity.setResult(EntityUtils.toString(entitys, CHARSET));
				}
			}

		} finally {

			// The response is closed before its client so the entity stream is released first.
			// Close failures are only logged, so they never mask the result or an earlier
			// exception.
			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					logger.error("response close", e);
				}
			}
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException e) {
					logger.error("httpClient close", e);
				}
			}

		}

		// Elapsed time covers client creation, execution and reading the body. This line runs only
		// on success, because an exception from execute or from reading leaves the method right
		// after the finally block.
		httpEntity.setTime(System.currentTimeMillis() - start);

		logger.info(new StringBuilder("调用http.doGet,url:").append(url).append(",参数:").append(params).append(",结果:")
				.append(httpEntity.toString()).toString());
		return httpEntity;
	}

	/**
	 * Executes a POST the caller has fully prepared, including URL, headers and body. Unlike the
	 * other methods, it adds no Connection header and does no blank-URL check.
	 */
	public static ResultEntity doPost(HttpPost httpPost, boolean isSSL, int readTimeout) throws Exception {
		long start = System.currentTimeMillis();

		ResultEntity httpEntity = new ResultEntity();
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse response = null;
		try {

			httpClient = getHttpClient(isSSL, readTimeout);
			response = httpClient.execute(httpPost);

			if (response != null) {
				httpEntity.setCode(response.getStatusLine().getStatusCode());
				httpEntity.setMsg(response.getStatusLine().getReasonPhrase());
				HttpEntity entitys = response.getEntity();
				if (entitys != null) {
					httpEntity.setResult(EntityUtils.toString(entitys, CHARSET));
				}
			}

		} finally {

			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					logger.error("response close", e);
				}
			}
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException e) {
					logger.error("httpClient close", e);
				}
			}

		}

		httpEntity.setTime(System.currentTimeMillis() - start);

		logger.info(
				new StringBuilder("调用http.doGet,url:").append(httpPost.getURI()).append(",结果:").append(httpEntity.toString())
						.toString());
		return httpEntity;
	}

	/**
	 * Sends params as an application/x-www-form-urlencoded body encoded in UTF-8. Null or empty
	 * params send a POST with no body.
	 */
	public static ResultEntity doPost(String url, Map<String, Object> params, boolean isSSL, int readTimeout) throws Exception {

		if (StringUtils.isBlank(url)) {
			logger.error("调用http.doPost检测出错!url为空");
			return new ResultEntity();
		}

		long start = System.currentTimeMillis();

		ResultEntity httpEntity = new ResultEntity();
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Connection", "close");

			if (params != null && !params.isEmpty()) {

				// Values go through paramsConverter, so each one is sent as its toString and must
				// not be null.
				httpPost.setEntity(new UrlEncodedFormEntity(paramsConverter(params), CHARSET));
			}

			httpClient = getHttpClient(isSSL, readTimeout);
			response = httpClient.execute(httpPost);

			if (response != null) {
				httpEntity.setCode(response.getStatusLine().getStatusCode());
				httpEntity.setMsg(response.getStatusLine().getReasonPhrase());
				HttpEntity entitys = response.getEntity();
				if (entitys != null) {
					httpEntity.setResult(EntityUtils.toString(entitys, CHARSET));
				}
			}

		} finally {

			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					logger.error("response close", e);
				}
			}
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException e) {
					logger.error("httpClient close", e);
				}
			}

		}

		httpEntity.setTime(System.currentTimeMillis() - start);

		logger.info(new StringBuilder("调用http.doGet,url:").append(url).append(",参数:").append(params).append(",结果:")
				.append(httpEntity.toString()).toString());
		return httpEntity;
	}

	/**
	 * Posts json as the request body with a Content-Type of application/json. Blank or null json
	 * sends no body, but the header is still set.
	 */
	public static ResultEntity doPost(String url, String json, boolean isSSL, int readTimeout) throws Exception {

		if (StringUtils.isBlank(url)) {
			logger.error("调用http.doPost检测出错!url为空");
			return new ResultEntity();
		}

		long start = System.currentTimeMillis();

		ResultEntity httpEntity = new ResultEntity();
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", "application/json");

			if (StringUtils.isNotBlank(json)) {

				// The string is encoded as UTF-8 bytes.
				httpPost.setEntity(new StringEntity(json, CHARSET));
			}

			httpPost.setHeader("Connection", "close");

			httpClient = getHttpClient(isSSL, readTimeout);
			response = httpClient.execute(httpPost);

			if (response != null) {
				httpEntity.setCode(response.getStatusLine().getStatusCode());
				httpEntity.setMsg(response.getStatusLine().getReasonPhrase());
				HttpEntity entitys = response.getEntity();
				if (entitys != null) {
					httpEntity.setResult(EntityUtils.toString(entitys, CHARSET));
				}
			}

		} finally {

			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					logger.error("response close", e);
				}
			}
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException e) {
					logger.error("httpClient close", e);
				}
			}

		}

		httpEntity.setTime(System.currentTimeMillis() - start);

		logger.info(new StringBuilder("调用http.doPost,url:").append(url).append(",参数:").append(json).append(",结果:")
				.append(httpEntity.toString()).toString());
		return httpEntity;
	}

	/**
	 * Builds a multipart/form-data body with one text part per params entry and one file part per
	 * fileList entry. Both collections are iterated directly, so they must be non-null, though
	 * either may be empty.
	 */
	public static ResultEntity multipartPost(String url, Map<String, Object> params,
			List<Map<String, String>> fileList, boolean isSSL, int readTimeout) throws Exception {

		if (StringUtils.isBlank(url)) {
			logger.error("调用http.multipartPost检测出错!url为空");
			return new ResultEntity();
		}

		long start = System.currentTimeMillis();

		ResultEntity httpEntity = new ResultEntity();
		CloseableHttpClient httpClient = null;
		CloseableHttpResponse response = null;
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("Connection", "close");

			MultipartEntityBuilder entity = MultipartEntityBuilder.create();

			for (Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue().toString();

				// Text parts are tagged text/plain with UTF-8 so that non-ASCII values survive.
				entity.addPart(key, new StringBody(value, ContentType.create("text/plain", Consts.UTF_8)));
			}

			// Each map must supply "key" (the part name) and "filePath". The file is read from
			// disk when the entity is written during execute, so a missing file surfaces as an
			// exception from execute.
			for (Map<String, String> fileMap : fileList) {
				String key = fileMap.get("key");
				String filePath = fileMap.get("filePath");
				entity.addPart(key, new FileBody(new File(filePath)));
			}

			httpPost.setEntity(entity.build());

			httpClient = getHttpClient(isSSL, readTimeout);
			response = httpClient.execute(httpPost);

			if (response != null) {
				httpEntity.setCode(response.getStatusLine().getStatusCode());
				httpEntity.setMsg(response.getStatusLine().getReasonPhrase());
				HttpEntity entitys = response.getEntity();
				if (entitys != null) {
					httpEntity.setResult(EntityUtils.toString(entitys, CHARSET));
				}
			}

		} finally {

			if (response != null) {
				try {
					response.close();
				} catch (IOException e) {
					logger.error("response close", e);
				}
			}
			if (httpClient != null) {
				try {
					httpClient.close();
				} catch (IOException e) {
					logger.error("httpClient close", e);
				}
			}

		}

		httpEntity.setTime(System.currentTimeMillis() - start);

		logger.info(new StringBuilder("调用http.doGet,url:").append(url).append(",参数:").append(params).append(",")
				.append(fileList).append(",结果:").append(httpEntity.toString()).toString());
		return httpEntity;
	}

	/**
	 * Serializable result holder filled by every request method. A default instance (code 0, null
	 * result and msg, time 0) means no request was made because the URL was blank.
	 */
	public static class ResultEntity implements Serializable {

		private static final long serialVersionUID = -4079142255244870705L;
		private int code;// HTTP状态码
		private String result; // 返回结果
		private String msg; // 消息
		/**
		 * Milliseconds taken by the whole call; it stays 0 when the URL was blank.
		 */
		private long time; // 时间

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		@Override
		public String toString() {
			// The request methods log this string at info level, so the full response body appears
			// in the log.
			return new StringBuilder("[HttpEntity] code:").append(code).append(",result:").append(result)
					.append(",msg:").append(msg).append(",time:").append(time).toString();
		}

	}

}
