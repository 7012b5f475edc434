/*
 * Mutable record for one row of the entregadores table, filled by EntregadorSQLHelper.cursorToList
 * and turned back into ContentValues for inserts. It implements Serializable, and its string
 * setters map null to an empty string.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.entregador;

import java.io.Serializable;

public class Entregador implements Serializable {

    /**
     * Unlike AssinaturaImg, this value is written on insert and stored as is, since the table puts
     * no key constraint on it.
     */
    private int _id;
    private int idExp;
    private int idFilial;
    private String senha;
    private String nome;

    public Entregador() {
        this.idExp = 0;
        this.idFilial = 0;
        this.senha = "";
        this.nome = "";
    }

    public int getIdExp() {
        return idExp;
    }

    public int getIdFilial() {
        return idFilial;
    }

    public String getNome() {
        return nome;
    }

    public String getSenha() {
        return senha;
    }

    public int get_id() {
        return _id;
    }

    public void setIdExp(int idExp) {
        this.idExp = idExp;
    }

    public void setIdFilial(int idFilial) {
        this.idFilial = idFilial;
    }

    public void setNome(String nome) {
        this.nome = nome == null ? "" : nome;
    }

    public void setSenha(String senha) {
        this.senha = senha == null ? "" : senha;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
