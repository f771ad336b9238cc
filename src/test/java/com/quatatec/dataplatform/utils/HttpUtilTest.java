/*
 * Runs HttpUtil against a JDK HttpServer on a free loopback port, whose handler records each
 * request and echoes its method and URI. Tests cover GET query encoding, form, JSON and prepared
 * POST bodies, multipart fields and files, blank URLs that send nothing, and HTTPS where the
 * client checks the server certificate against the trust store. start installs the shared handler
 * and returns the URL after the scheme, so HTTP and HTTPS servers use the same handler. stop shuts
 * down whichever server a test started.
 */
package com.quatatec.dataplatform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatatec.dataplatform.utils.HttpUtil.ResultEntity;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class HttpUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by start so that stop can shut it down after each test.
	 */
	private HttpServer server;
	// 每个请求记为 "方法 URI|Content-Type|请求体"
	private final List<String> seen = new CopyOnWriteArrayList<>();
	/**
	 * Insertion order keeps q before name, so encoded queries and form bodies have a fixed order;
	 * the space in a b is sent as +.
	 */
	private final Map<String, Object> params = new LinkedHashMap<>();
	{
		params.put("q", 1);
		params.put("name", "a b");
	}

	private String start(HttpServer s) {
		server = s;
		// Reads the whole body before replying; the reply echoes method and URI so GET results can
		// be checked by body.
		s.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String line = ex.getRequestMethod() + " " + ex.getRequestURI();
			seen.add(line + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|" + body);
			byte[] out = ("you sent " + line).getBytes(StandardCharsets.UTF_8);
			// The length is the byte count of the UTF-8 reply, not its character count.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		s.start();
		// Port 0 at creation lets the system pick a free port, which is read back here.
		return "://127.0.0.1:" + s.getAddress().getPort() + "/x";
	}

	private String startHttp() throws Exception {
		return "http" + start(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
	}

	@After
	public void stop() {
		// Guards tests that fail before any server is started.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void getSendsQueryParameters() throws Exception {
		ResultEntity r = HttpUtil.doGet(startHttp(), params, false, 5000);
		assertEquals(200, r.getCode());
		// ResultEntity carries the status code, status text and response body.
		assertEquals("OK", r.getMsg());
		assertEquals("you sent GET /x?q=1&name=a+b", r.getResult());
	}

	@Test
	public void postSendsFormJsonOrPreparedRequest() throws Exception {
		String url = startHttp();
		assertEquals(200, HttpUtil.doPost(url, params, false, 5000).getCode());
		// A map body is sent as a UTF-8 URL-encoded form, while a string body at the next call is
		// sent as JSON.
		assertEquals("POST /x|application/x-www-form-urlencoded; charset=UTF-8|q=1&name=a+b", seen.get(0));
		assertEquals(200, HttpUtil.doPost(url, "{\"q\":1}", false, 5000).getCode());
		assertEquals("POST /x|application/json|{\"q\":1}", seen.get(1));

		HttpPost post = new HttpPost(url + "?p=1");
		post.setEntity(new StringEntity("raw", "UTF-8"));
		// A caller-built HttpPost keeps its own query and entity; a StringEntity with a charset is
		// labelled text/plain.
		assertEquals("you sent POST /x?p=1", HttpUtil.doPost(post, false, 5000).getResult());
		assertEquals("POST /x?p=1|text/plain; charset=UTF-8|raw", seen.get(2));
	}

	@Test
	public void multipartSendsFieldsAndFiles() throws Exception {
		File f = tmp.newFile("a.txt");
		Files.write(f.toPath(), "file-content".getBytes());
		Map<String, String> file = new HashMap<>();
		file.put("key", "doc");
		// Each file entry names the form field under key and the local file under filePath; the
		// part's filename is the file's base name.
		file.put("filePath", f.getPath());

		assertEquals(200, HttpUtil.multipartPost(startHttp(), params, Collections.singletonList(file), false, 5000).getCode());
		String got = seen.get(0);
		assertTrue(got.startsWith("POST /x|multipart/form-data"));
		// Each text field becomes its own part with a content type and 8bit transfer encoding,
		// delimited by CRLF.
		assertTrue(got.contains("name=\"name\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: 8bit\r\n\r\na b\r\n"));
		assertTrue(got.contains("name=\"doc\"; filename=\"a.txt\""));
		assertTrue(got.contains("\r\n\r\nfile-content\r\n"));
	}

	@Test
	public void blankUrlSendsNothing() throws Exception {
		startHttp();
		// Blank, empty or null URLs return code 0 without a request, which the empty seen list
		// confirms.
		assertEquals(0, HttpUtil.doGet(" ", params, false, 5000).getCode());
		assertEquals(0, HttpUtil.doPost("", params, false, 5000).getCode());
		assertEquals(0, HttpUtil.doPost(null, "{}", false, 5000).getCode());
		assertEquals(0, HttpUtil.multipartPost("", params, null, false, 5000).getCode());
		assertTrue(seen.isEmpty());
	}

	@Test
	public void httpsChecksServerCertificateAgainstTrustStore() throws Exception {
		File ks = new File(tmp.getRoot(), "server.p12");
		// keytool makes a self-signed RSA pair whose SAN is the loopback IP, so hostname checks
		// pass once the certificate is trusted.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(ks, "secret".toCharArray()), "secret".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ctx));
		String url = "https" + start(https);

		// With the flag true the certificate is checked, and the self-signed one is not trusted
		// yet, so the handshake fails.
		assertThrows(SSLHandshakeException.class, () -> HttpUtil.doGet(url, params, true, 5000));
		// Using the server keystore as trust store makes its certificate trusted; finally clears
		// both properties so other tests are not affected.
		System.setProperty("javax.net.ssl.trustStore", ks.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		try {
			ResultEntity r = HttpUtil.doGet(url, params, true, 5000);
			assertEquals(200, r.getCode());
			assertEquals("you sent GET /x?q=1&name=a+b", r.getResult());
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
		}
	}
}
