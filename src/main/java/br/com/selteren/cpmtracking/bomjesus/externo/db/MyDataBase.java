/*
 * Opens the app's single SQLite database through Android's SQLiteOpenHelper, which calls onCreate
 * when the database file is new and onUpgrade when the stored version is below VERSAO. Each table
 * helper supplies its own CREATE and DROP text, so this class only chooses which statements run
 * and in what order.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.entregador.EntregadorSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixaSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular.LogCelularSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoSQLHelper;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoSQLHelper;

public class MyDataBase extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper run onUpgrade on existing installs the next time
     * getReadableDatabase or getWritableDatabase is called.
     */
    private static final int VERSAO = 6;
    private static final String NOME_BANCO = "db_bom_jesus_externo";

    public MyDataBase(Context context) {
        super(context, NOME_BANCO, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AssinaturaImgSQLHelper.create());
        db.execSQL(EntregadorSQLHelper.create());
        db.execSQL(LogCelularSQLHelper.create());
        db.execSQL(MovimentacaoSQLHelper.create());
        db.execSQL(ObjetoSQLHelper.create());
        db.execSQL(PosicaoSQLHelper.create());
        db.execSQL(FilialFixaSQLHelper.create());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the filial-fixa and objeto tables are rebuilt, losing their rows, whatever
        // oldVersion is; the other five tables keep their data and their old schema. Each drop
        // comes before its create so the create does not hit an existing table.
        db.execSQL(FilialFixaSQLHelper.drop());
        db.execSQL(FilialFixaSQLHelper.create());
        db.execSQL(ObjetoSQLHelper.drop());
        db.execSQL(ObjetoSQLHelper.create());
    }
}
