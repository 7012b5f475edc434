/*
 * Holds one row of the assinaturas table as mutable fields; AssinaturaImgSQLHelper fills it from a
 * cursor and turns it back into ContentValues for inserts. The string setters map null to an empty
 * string, so the getters never return null, and a new object starts with every field at zero or
 * empty.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura;

public class AssinaturaImg {

    /**
     * Set only on objects read back from the table; toContentValues leaves it out, so its value is
     * ignored on insert and SQLite assigns the key.
     */
    private int _id;
    private int idMov;
    /**
     * listaByIdMov returns the rows of one idMov sorted by this column, while partes holds the
     * total count stored with each row.
     */
    private int parte;
    private int partes;
    private int tamanho;
    private String assinatura;
    private String operacaoMobile;

    public AssinaturaImg() {
        this.idMov = 0;
        this.parte = 0;
        this.partes = 0;
        this.tamanho = 0;
        this.assinatura = "";
        this.operacaoMobile = "";
    }

    public String getAssinatura() {
        return assinatura;
    }

    public int getIdMov() {
        return idMov;
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public int getParte() {
        return parte;
    }

    public int getPartes() {
        return partes;
    }

    public int getTamanho() {
        return tamanho;
    }

    public int get_id() {
        return _id;
    }


    public void setAssinatura(String assinatura) {
        this.assinatura = assinatura == null ? "" : assinatura;
    }

    public void setIdMov(int idMov) {
        this.idMov = idMov;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = operacaoMobile == null ? "" : operacaoMobile;
    }

    public void setParte(int parte) {
        this.parte = parte;
    }

    public void setPartes(int partes) {
        this.partes = partes;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
