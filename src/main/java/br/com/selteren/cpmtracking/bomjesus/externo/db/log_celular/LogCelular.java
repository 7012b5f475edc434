/*
 * Holds one row of the log_celular table. idLog is not written by toContentValues, so the table's
 * autoincrement key chooses it. The dtLog setter turns null into "", so getDtLog never returns
 * null.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular;

// representa uma entidade da tabela log_celular
public class LogCelular {
    // colunas da tabela
    private int idLog;
    private int tipoLog = 0;
    private String dtLog = "";

    // getters
    public String getDtLog() {
        return dtLog;
    }

    public int getIdLog() {
        return idLog;
    }

    public int getTipoLog() {
        return tipoLog;
    }

    // setters
    public void setDtLog(String dtLog) {
        this.dtLog = dtLog == null ? "" : dtLog;
    }

    public void setIdLog(int idLog) {
        this.idLog = idLog;
    }

    public void setTipoLog(int tipoLog) {
        this.tipoLog = tipoLog;
    }
}
