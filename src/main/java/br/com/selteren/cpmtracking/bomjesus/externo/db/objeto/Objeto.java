/*
 * Holds one tracked object record as plain fields with getters and setters, and defines the flag
 * and operation codes that ObjetoModel uses in its filters. Every String field starts as an empty
 * string, and each String setter turns null into an empty string, so the String getters never
 * return null. isChecked is the exception: it is a Boolean that starts as true and is stored
 * exactly as given. ObjetoSQLHelper copies each field to and from a column of the same name in the
 * objetos table, through toContentValues on writes and cursorToList on reads.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.objeto;

public class Objeto {
    /**
     * Integer flags compared with the situacao and atendimentoFixo columns. ObjetoModel's
     * fixed-attendance queries require atendimentoFixo = SIM, and its destino listings require
     * atendimentoFixo = NAO.
     */
    public static final int SIM = 1;
    public static final int NAO = 0;
    /**
     * Operation codes stored in the operacao column. ObjetoModel filters on idFilialOrigem only
     * when the operation equals COLETA, and on idFilialDestino for any other value.
     */
    public static final String COLETA = "C";
    public static final String ENTREGA = "E";
    public static final String ENTREGA_CONFIRMADA = "EC";
    /**
     * Written to the _id column and used as the lookup key by atualizar, deletarObjetoById and
     * getObjetoById. The table declares no key on this column, so when rows share an _id, all of
     * them are hit by those calls.
     */
    private int _id = 0;

    private int idMovimentacao = 0;
    private String etiqueta = "";
    private int idTipoObjeto = 0;
    private String tipoObjeto = "";
    private int idUsuarioOrigem = 0;
    private String usuarioOrigem = "";
    private int idUsuarioDestino = 0;
    private String usuarioDestino = "";
    private String codigo = "";
    private String descricao = "";
    private String operacaoMobile = "";
    private String dtLeitura = "";
    /**
     * A boxed Boolean, so unlike the String fields it can be set to null. Rows read back get true
     * only when the stored value reads as the integer 1.
     */
    private Boolean isChecked = true;
    private int situacao = 0;
    private int tipoId = 0;
    private String chave = "";
    private String destino = "";
    private int tipoEntrega = 0;

    private int idExpDestino = 0;
    private int idFilialOrigem = 0;
    private int idFilialDestino = 0;

    private int atendimentoFixo = 0;

    /**
     * Starts as "C", which equals COLETA, so an object whose operation is never set is matched
     * against the origin branch column.
     */
    private String operacao = "C";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getIdMovimentacao() {
        return idMovimentacao;
    }

    public void setIdMovimentacao(int idMovimentacao) {
        this.idMovimentacao = idMovimentacao;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta != null ? etiqueta : "";
    }

    public int getIdTipoObjeto() {
        return idTipoObjeto;
    }

    public void setIdTipoObjeto(int idTipoObjeto) {
        this.idTipoObjeto = idTipoObjeto;
    }

    public String getTipoObjeto() {
        return tipoObjeto;
    }

    public void setTipoObjeto(String tipoObjeto) {
        this.tipoObjeto = tipoObjeto != null ? tipoObjeto : "";
    }

    public int getIdUsuarioOrigem() {
        return idUsuarioOrigem;
    }

    public void setIdUsuarioOrigem(int idUsuarioOrigem) {
        this.idUsuarioOrigem = idUsuarioOrigem;
    }

    public String getUsuarioOrigem() {
        return usuarioOrigem;
    }

    public void setUsuarioOrigem(String usuarioOrigem) {
        this.usuarioOrigem = usuarioOrigem != null ? usuarioOrigem : "";
    }

    public int getIdUsuarioDestino() {
        return idUsuarioDestino;
    }

    public void setIdUsuarioDestino(int idUsuarioDestino) {
        this.idUsuarioDestino = idUsuarioDestino;
    }

    public String getUsuarioDestino() {
        return usuarioDestino;
    }

    public void setUsuarioDestino(String usuarioDestino) {
        this.usuarioDestino = usuarioDestino != null ? usuarioDestino : "";
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo != null ? codigo : "";
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao != null ? descricao : "";
    }

    public String getOperacaoMobile() {
        return operacaoMobile;
    }

    public void setOperacaoMobile(String operacaoMobile) {
        this.operacaoMobile = operacaoMobile != null ? operacaoMobile : "";
    }

    public String getDtLeitura() {
        return dtLeitura;
    }

    public void setDtLeitura(String dtLeitura) {
        this.dtLeitura = dtLeitura != null ? dtLeitura : "";
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public int getTipoId() {
        return tipoId;
    }

    public void setTipoId(int tipoId) {
        this.tipoId = tipoId;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave != null ? chave : "";
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino != null ? destino : "";
    }

    public int getTipoEntrega() {
        return tipoEntrega;
    }

    public void setTipoEntrega(int tipoEntrega) {
        this.tipoEntrega = tipoEntrega;
    }

    public int getIdExpDestino() {
        return idExpDestino;
    }

    public void setIdExpDestino(int idExpDestino) {
        this.idExpDestino = idExpDestino;
    }

    public int getIdFilialOrigem() {
        return idFilialOrigem;
    }

    public void setIdFilialOrigem(int idFilialOrigem) {
        this.idFilialOrigem = idFilialOrigem;
    }

    public int getIdFilialDestino() {
        return idFilialDestino;
    }

    public void setIdFilialDestino(int idFilialDestino) {
        this.idFilialDestino = idFilialDestino;
    }

    public int getAtendimentoFixo() {
        return atendimentoFixo;
    }

    public void setAtendimentoFixo(int atendimentoFixo) {
        this.atendimentoFixo = atendimentoFixo;
    }

    public String getOperacao() {
        return operacao;
    }

    /**
     * A null operation becomes an empty string, which does not equal COLETA and so selects the
     * destination branch column in ObjetoModel.
     */
    public void setOperacao(String operacao) {
        if (operacao != null) {
            this.operacao = operacao;
        } else {
            this.operacao = "";
        }
    }
}
