/*
 * Holds one position record as four string fields (latitude, longitude, provider, registration
 * date) behind plain getters and setters, with no checks on format or range.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.posicao;

// representa uma entidade da tabela posicao
public class Posicao {
    // colunas da tabela
    private String latitude = "";
    private String longitude = "";
    private String provider = "";
    /**
     * Every field starts empty rather than null, so a getter called before its setter returns an
     * empty string.
     */
    private String dtCadastro = "";

    // getters
    public String getDtCadastro() {
        return dtCadastro;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    // setters
    public void setDtCadastro(String dtCadastro) {
        // A null argument is stored as an empty string, as in each setter, so the getters never
        // return null.
        this.dtCadastro = dtCadastro == null ? "" : dtCadastro;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? "" : longitude;
    }

    public void setProvider(String provider) {
        this.provider = provider == null ? "" : provider;
    }
}
