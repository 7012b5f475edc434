/*
 * Holds one row of the movimentacao table as plain fields with getters and setters: destination,
 * name and rg, signature, photo, start and end times with coordinates, the situacao code and
 * deliverer data. Unlike FilialFixa, these setters store whatever they get. So a NULL column read
 * by MovimentacaoSQLHelper.fromCursor leaves that field null, even though its default is "".
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao;

import java.io.Serializable;

// representa uma entidade da tabela movimentacao
public class Movimentacao implements Serializable {
    // colunas da tabela
    private int _id;
    private int tipoEntrega = 0;
    private String destino = "";
    private String entregaDetalhe = "";
    private String nome = "";
    private String rg = "";
    private String assinatura = "";
    private String dtInicio = "";
    /**
     * Coordinates are kept as String, not numbers, matching the text columns latInicio,
     * longInicio, latFim and longFim.
     */
    private String latInicio = "";
    private String longInicio = "";

    private String dtFim = "";
    private String latFim = "";
    private String longFim = "";
    /**
     * isChecked starts true and is not a table column, so it is never saved, and every row loaded
     * from the database has it true again.
     */
    private Boolean isChecked = true;

    /**
     * situacao is stored as an integer; MovimentacaoModel treats values of 50 or more as
     * finalized, so 49 is left out and 50 is included.
     */
    private int situacao = 0;
    private String foto = "";
    private int codOcorrencia = 0;

    private String operacaoMobile = "";
    private String nomeEntregador = "";
    private int idEntregador = 0;

    private int idExpDestino = 0;

    // getters
    public String getAssinatura() {
        return assinatura;
    }

    public int getCodOcorrencia() {
        return codOcorrencia;
    }

    public String getDestino() {
        return destino;
    }

    public String getDtFim() {
        return dtFim;
    }

    public String getDtInicio() {
        return dtInicio;
    }

    public String getEntregaDetalhe() {
        return entregaDetalhe;
    }

    public String getFoto() {
        return foto;
    }

    public int getIdEntregador() {
        return idEntregador;
    }

    public int getIdExpDestino() {
        return idExpDestino;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public String getLatFim() {
        return latFim;
    }

    public String getLatInicio() {
        return latInicio;
    }

    public String getLongFim() {
        return longFim;
    }

    public String getLongInicio() {
        return longInicio;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeEntregador() {
        return nomeEntregador;
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public String getRg() {
        return rg;
    }

    public int getSituacao() {
        return situacao;
    }

    public int getTipoEntrega() {
        return tipoEntrega;
    }

    /**
     * _id stays 0 until fromCursor sets it from the autoincrement key; toContentValues never
     * writes it, so it only decides which row MovimentacaoModel updates or deletes.
     */
    public int get_id() {
        return _id;
    }

    // setters
    public void setAssinatura(String assinatura) {
        this.assinatura = assinatura;
    }

    public void setCodOcorrencia(int codOcorrencia) {
        this.codOcorrencia = codOcorrencia;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setDtFim(String dtFim) {
        this.dtFim = dtFim;
    }

    public void setDtInicio(String dtInicio) {
        this.dtInicio = dtInicio;
    }

    public void setEntregaDetalhe(String entregaDetalhe) {
        this.entregaDetalhe = entregaDetalhe;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIdEntregador(int idEntregador) {
        this.idEntregador = idEntregador;
    }

    public void setIdExpDestino(int idExpDestino) {
        this.idExpDestino = idExpDestino;
    }

    public void setIsChecked(Boolean isChecked) {
        // Takes a Boolean object, so null can be stored and getIsChecked returns it; unboxing that
        // result into a boolean throws NullPointerException.
        this.isChecked = isChecked;
    }

    public void setLatFim(String latFim) {
        this.latFim = latFim;
    }

    public void setLatInicio(String latInicio) {
        this.latInicio = latInicio;
    }

    public void setLongFim(String longFim) {
        this.longFim = longFim;
    }

    public void setLongInicio(String longInicio) {
        this.longInicio = longInicio;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNomeEntregador(String nomeEntregador) {
        this.nomeEntregador = nomeEntregador;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = operacaoMobile;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public void setTipoEntrega(int tipoEntrega) {
        this.tipoEntrega = tipoEntrega;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
