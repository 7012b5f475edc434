/*
 * Holds one row of the filiais_fixas table plus two counters that FilialFixaSQLHelper neither
 * writes nor reads. Every String field starts as "" and its setter turns null into "", so the
 * String getters never return null; the int fields default to 0.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa;

import java.io.Serializable;

// representa uma entidade da tabela filiais_fixas
public class FilialFixa implements Serializable {
    private int idFilial = 0;
    private int idExp = 0;
    private String filial = "";
    private String endereco = "";
    private String hrEntrega = "";
    private String hrSaida = "";

    /**
     * totColeta and totEntrega are kept out of toContentValues and fromCursor, so a value set here
     * is not saved, and a row loaded by fromCursor has 0 in both.
     */
    private int totColeta = 0;
    private int totEntrega = 0;

    public int getTotColeta() {
        return totColeta;
    }

    public int getTotEntrega() {
        return totEntrega;
    }

    public void setTotColeta(int totColeta) {
        this.totColeta = totColeta;
    }

    public void setTotEntrega(int totEntrega) {
        this.totEntrega = totEntrega;
    }

    // getters
    public String getEndereco() {
        return endereco;
    }

    public String getFilial() {
        return filial;
    }

    public String getHrEntrega() {
        return hrEntrega;
    }

    public String getHrSaida() {
        return hrSaida;
    }

    public int getIdExp() {
        return idExp;
    }

    public int getIdFilial() {
        return idFilial;
    }

    // setters
    public void setEndereco(String endereco) {
        // A null, as Cursor.getString gives for a NULL column, becomes "" here; the other String
        // setters do the same.
        this.endereco = endereco == null ? "" : endereco;
    }

    public void setFilial(String filial) {
        this.filial = filial == null ? "" : filial;
    }

    public void setHrEntrega(String hrEntrega) {
        this.hrEntrega = hrEntrega == null ? "" : hrEntrega;
    }

    public void setHrSaida(String hrSaida) {
        this.hrSaida = hrSaida == null ? "" : hrSaida;
    }

    public void setIdExp(int idExp) {
        this.idExp = idExp;
    }

    public void setIdFilial(int idFilial) {
        this.idFilial = idFilial;
    }
}
