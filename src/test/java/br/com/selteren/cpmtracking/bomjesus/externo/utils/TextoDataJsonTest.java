package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextoDataJsonTest extends BaseRobolectric {

    @Test
    public void dataUtilsConverteFormataEValida() {
        assertEquals("2024-12-25", DataUtils.converteData("25/12/2024", DataUtils.DT_USA));
        assertEquals("25/12/2024", DataUtils.converteData("2024-12-25", DataUtils.DT_BR));
        // Text that fits neither date format comes back unchanged.
        assertEquals("12/2024", DataUtils.converteData("12/2024", DataUtils.DT_USA));

        assertEquals("25/12/2024 10:30:05", DataUtils.formatDataBySubstring("25122024103005"));
        // Only the full 14-digit ddMMyyyyHHmmss form is formatted; 12 digits give an empty string.
        assertEquals("", DataUtils.formatDataBySubstring("251220241030"));

        // Parsing is strict: 29 February exists in 2024, while 30 February gives null.
        assertNotNull(DataUtils.stringToDate("29/02/2024 10:00:00"));
        assertNull(DataUtils.stringToDate("30/02/2024 10:00:00"));

        String dezMinutosAtras = new SimpleDateFormat("ddMMyyyyHHmmss")
                .format(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
        // Counts whole minutes since a ddMMyyyyHHmmss time; the current time gives 0.
        assertEquals(10, DataUtils.difDateInMinute(dezMinutosAtras));
        assertEquals(0, DataUtils.difDateInMinute(DataUtils.getDataHoraAtual()));
    }

    @Test
    public void stringXmlUtilsConcatenaLimpaCapitalizaECodifica() {
        // Empty values are skipped, and each kept value is wrapped in single quotes.
        assertEquals("'a','b'", StringXmlUtils.concat(",", "a", "", "b"));
        assertEquals("", StringXmlUtils.concat(",", ""));
        assertEquals("linha", StringXmlUtils.removeUltimoBr("linha<br>"));
        // Only a trailing <br> is removed.
        assertEquals("a<br>b", StringXmlUtils.removeUltimoBr("a<br>b"));
        // The rest of the word is lowercased; null gives an empty string.
        assertEquals("Joao", StringXmlUtils.getPrimeiraMaiuscula("jOAO"));
        assertEquals("", StringXmlUtils.getPrimeiraMaiuscula(null));
        assertEquals("T2zDoSwgQm9tIEplc3Vz", StringXmlUtils.base64Encode("Olá, Bom Jesus"));
        assertEquals("Olá, Bom Jesus", StringXmlUtils.base64Decode(StringXmlUtils.base64Encode("Olá, Bom Jesus")));
    }

    @Test
    public void jsonUtilsTrataCamposAusentesNulosEVazios() throws Exception {
        // org.json accepts single quotes; 'null' here is the text null, not JSON null.
        JSONObject json = new JSONObject("{'id':5,'nulo':'null','vazio':'','nome':'Ana','ok':'1','nao':'0'}");

        assertEquals(5, JsonUtils.getInt(json, "id"));
        assertEquals(0, JsonUtils.getInt(json, "ausente"));
        // A missing key, the text null and an empty value all read as 0, and as an empty string
        // for getString.
        assertEquals(0, JsonUtils.getInt(json, "nulo"));
        assertEquals(0, JsonUtils.getInt(json, "vazio"));
        assertEquals("Ana", JsonUtils.getString(json, "nome"));
        assertEquals("", JsonUtils.getString(json, "nulo"));
        assertEquals("", JsonUtils.getString(json, "ausente"));
        // True only for the value 1.
        assertTrue(JsonUtils.confirmaUm(json, "ok"));
        assertFalse(JsonUtils.confirmaUm(json, "nao"));
        assertFalse(JsonUtils.confirmaUm(json, "ausente"));
    }
}
