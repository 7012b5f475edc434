/*
 * Stand-in for the company's PHP backend (urlDominio + pathMobile + <script>.php), which can't be
 * had here. It listens with the JDK's HTTP server on the host and port of urlDominio, serves the
 * scripts the app posts to under pathMobile, keeps what it receives and answers from that and from
 * its data (objects to deliver and fixed-route branches), given as JSON:
 * {"objetos":[{id, idExp, destino, chave, etiqueta, tipoObj, idExpDestino, atendimentoFixo,
 *              idFilialOrigem, idFilialDestino}], "filiais":[{idFilial, idExp, filial, endereco, horario}]}
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ServidorMobile {

    private final HttpServer server;
    private final JSONArray objetos;
    private final JSONArray filiais;
    private final Set<Integer> entregues = new HashSet<>();
    private final Map<String, List<Map<String, String>>> recebidos = new LinkedHashMap<>();
    private final Map<String, TreeMap<Integer, String>> partes = new HashMap<>();

    public final List<JSONObject> posicoes = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Map<String, String>> movimentacoes = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, String> assinaturas = Collections.synchronizedMap(new HashMap<>());

    public ServidorMobile(String urlDominio, String pathMobile, String dados) throws IOException, JSONException {
        JSONObject json = new JSONObject(dados);
        this.objetos = json.getJSONArray("objetos");
        this.filiais = json.getJSONArray("filiais");

        URI uri = URI.create(urlDominio);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath() + pathMobile, this::atende);
        server.start();
    }

    public void parar() {
        server.stop(0);
    }

    // the form fields of each request received by a script, in order
    public synchronized List<Map<String, String>> recebidos(String script) {
        return new ArrayList<>(recebidos.getOrDefault(script, Collections.emptyList()));
    }

    public synchronized Map<String, List<Map<String, String>>> recebidos() {
        return new LinkedHashMap<>(recebidos);
    }

    private void atende(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String script = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> campos = new HashMap<>();
        String corpo = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String par : corpo.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }

        int status = 200;
        String resposta;
        try {
            resposta = responde(script, campos);
        } catch (Exception e) {
            status = 500;
            resposta = String.valueOf(e);
        }
        if (resposta == null) {
            status = 404;
            resposta = "";
        }

        byte[] bytes = resposta.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized String responde(String script, Map<String, String> campos) throws JSONException {
        recebidos.computeIfAbsent(script, s -> new ArrayList<>()).add(campos);
        boolean temNumCel = !campos.getOrDefault("numCel", "").isEmpty();

        switch (script) {
            case "bootService.php":
            case "shutdownService.php":
                return temNumCel ? "ok" : "erro";
            case "syncDadosCel.php":
                return confirma(temNumCel);
            case "gpsMulti.php":
                return gpsMulti(campos);
            case "syncMovExterna.php":
                return syncMovExterna(campos);
            case "syncAssinatura.php":
                return syncAssinatura(campos);
            case "buscaMovExterna.php":
                return buscaMovExterna(campos);
            default:
                return null;
        }
    }

    private static String confirma(boolean ok) throws JSONException {
        return new JSONObject().put("confirma", ok ? "1" : "0").toString();
    }

    private String gpsMulti(Map<String, String> campos) throws JSONException {
        JSONArray lista;
        try {
            lista = new JSONObject(campos.getOrDefault("posicoes", "")).getJSONArray("posicoes");
        } catch (JSONException e) {
            return confirma(false);
        }
        for (int i = 0; i < lista.length(); i++) {
            posicoes.add(lista.getJSONObject(i).put("numCel", campos.get("numCel")));
        }
        return confirma(true);
    }

    private String syncMovExterna(Map<String, String> campos) throws JSONException {
        String operacaoMobile = campos.getOrDefault("operacaoMobile", "");
        if (operacaoMobile.isEmpty()) {
            return "2";
        }
        if (movimentacoes.containsKey(operacaoMobile)) {
            return "99";
        }
        JSONArray lidos = new JSONObject(campos.get("objetos")).getJSONArray("objetos");
        for (int i = 0; i < lidos.length(); i++) {
            entregues.add(lidos.getJSONObject(i).getInt("id"));
        }
        movimentacoes.put(operacaoMobile, campos);
        return "0";
    }

    private String syncAssinatura(Map<String, String> campos) throws JSONException {
        String foto = campos.getOrDefault("foto", "");
        if (!String.valueOf(foto.length()).equals(campos.get("tamanho"))) {
            return confirma(false);
        }
        String operacaoMobile = campos.get("operacaoMobile");
        TreeMap<Integer, String> recebidas = partes.computeIfAbsent(operacaoMobile, o -> new TreeMap<>());
        recebidas.put(Integer.parseInt(campos.get("parte")), foto);
        if (recebidas.size() == Integer.parseInt(campos.get("partes"))) {
            assinaturas.put(operacaoMobile, String.join("", recebidas.values()));
        }
        return confirma(true);
    }

    private String buscaMovExterna(Map<String, String> campos) throws JSONException {
        String idExp = campos.get("idExp");
        JSONArray dados = new JSONArray();
        Set<Integer> pendentes = new HashSet<>();
        for (int i = 0; i < objetos.length(); i++) {
            JSONObject objeto = objetos.getJSONObject(i);
            if (objeto.getString("idExp").equals(idExp) && !entregues.contains(objeto.getInt("id"))) {
                dados.put(objeto);
                pendentes.add(objeto.getInt("id"));
            }
        }

        JSONArray excluidos = new JSONArray();
        String doCelular = campos.getOrDefault("objetos", "");
        if (!doCelular.isEmpty()) {
            JSONArray lista = new JSONObject(doCelular).getJSONArray("objetos");
            for (int i = 0; i < lista.length(); i++) {
                int id = lista.getJSONObject(i).getInt("id");
                if (!pendentes.contains(id)) {
                    excluidos.put(new JSONObject().put("id", id));
                }
            }
        }

        JSONArray suasFiliais = new JSONArray();
        for (int i = 0; i < filiais.length(); i++) {
            if (filiais.getJSONObject(i).getString("idExp").equals(idExp)) {
                suasFiliais.put(filiais.getJSONObject(i));
            }
        }

        return new JSONObject()
                .put("dados", dados)
                .put("excluidos", excluidos)
                .put("filiais", suasFiliais)
                .toString();
    }
}
