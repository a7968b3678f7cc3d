// Stand-in for the maker's score, promo and licence servers: one local HTTP server on 127.0.0.1 (port 80 by default).
package com.alleto.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Scores: POST /games/boom/boom2.php (name, random, timestamp, punkty, version, shop, typ, key) answers
 * the score's code, the SHA-1 hex of the fields; GET /games/boom/boom2.php?kod=... shows that score.
 * Promo: GET /boom2/promo?locale=&width=&height=&pakiet=&demo= answers properties komunikat, obrazek
 * (URL of GET /boom2/promo.png?w=&h=) and market_link. Licence: POST /boom2/activate always answers REFUSED.
 */
public class MakerServers {
	private static final String[] POLA = {"name", "random", "timestamp", "punkty", "version", "shop", "typ", "key"};
	private static final Map<String, Map<String, String>> wyniki = new ConcurrentHashMap<>();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	public static synchronized void start() throws IOException {
		start(80);
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/games/boom/boom2.php", MakerServers::scores);
		server.createContext("/boom2/promo", MakerServers::promo);
		server.createContext("/boom2/promo.png", MakerServers::obrazek);
		server.createContext("/boom2/activate", ex -> odpowiedz(ex, 200, "text/plain", "REFUSED".getBytes(StandardCharsets.UTF_8)));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
		wyniki.clear();
	}

	private static void scores(HttpExchange ex) throws IOException {
		Map<String, String> p = parametry(ex);
		if (ex.getRequestMethod().equals("POST")) {
			if (p.get("name") == null || p.get("punkty") == null) {
				odpowiedz(ex, 400, "text/plain", "missing name or punkty".getBytes(StandardCharsets.UTF_8));
				return;
			}
			StringBuilder sb = new StringBuilder();
			for (String pole : POLA) sb.append(p.getOrDefault(pole, "")).append('\n');
			String kod = hex(sb.toString());
			wyniki.put(kod, p);
			odpowiedz(ex, 200, "text/plain", kod.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> w = p.get("kod") == null ? null : wyniki.get(p.get("kod"));
		String tresc = w == null ? "<p>No score with this code.</p>"
				: "<p>" + html(w.get("name")) + ": " + html(w.get("punkty")) + " points, mode " + html(w.get("typ")) + "</p>";
		odpowiedz(ex, w == null ? 404 : 200, "text/html; charset=utf-8",
				("<html><body><h1>Scores</h1>" + tresc + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void promo(HttpExchange ex) throws IOException {
		Map<String, String> p = parametry(ex);
		String locale = p.getOrDefault("locale", "");
		int w = liczba(p.get("width"), 480) * 2 / 3, h = w / 2;
		Properties pr = new Properties();
		pr.setProperty("komunikat", "New balloon games for players in " + (locale.isEmpty() ? "every country" : locale) + "!");
		pr.setProperty("obrazek", "http://" + ex.getRequestHeaders().getFirst("Host") + "/boom2/promo.png?w=" + w + "&h=" + h);
		String pakiet = p.get("pakiet");
		pr.setProperty("market_link", "1".equals(p.get("demo")) && pakiet != null
				? "market://details?id=" + URLEncoder.encode(pakiet, "UTF-8") + ".full" : "market://search?q=pub:Example+Games");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		OutputStreamWriter wr = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		pr.store(wr, null);
		wr.flush();
		odpowiedz(ex, 200, "text/plain; charset=utf-8", out.toByteArray());
	}

	/** A PNG of the asked size (clamped), sky blue with a row of balloons. */
	private static void obrazek(HttpExchange ex) throws IOException {
		Map<String, String> p = parametry(ex);
		int w = Math.max(16, Math.min(1024, liczba(p.get("w"), 320))), h = Math.max(16, Math.min(1024, liczba(p.get("h"), 160)));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x87ceeb));
		g.fillRect(0, 0, w, h);
		Color[] kolory = {Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.ORANGE};
		int r = Math.min(w / 12, h / 4);
		for (int i = 0; i < kolory.length; i++) {
			int x = w * (2 * i + 1) / 10;
			g.setColor(Color.DARK_GRAY);
			g.drawLine(x, h / 2 + r, x, h * 9 / 10);
			g.setColor(kolory[i]);
			g.fillOval(x - r, h / 2 - r, 2 * r, 2 * r + r / 3);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		odpowiedz(ex, 200, "image/png", out.toByteArray());
	}

	private static Map<String, String> parametry(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		for (String para : ((q == null ? "" : q) + "&" + body).split("&")) {
			int i = para.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(para.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(para.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void odpowiedz(HttpExchange ex, int status, String typ, byte[] dane) throws IOException {
		ex.getResponseHeaders().set("Content-Type", typ);
		ex.sendResponseHeaders(status, dane.length);
		ex.getResponseBody().write(dane);
		ex.close();
	}

	private static String hex(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int liczba(String s, int domyslna) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return domyslna;
		}
	}

	private static String html(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
