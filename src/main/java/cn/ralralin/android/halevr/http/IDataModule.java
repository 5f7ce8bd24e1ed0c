/*
 * Lets a data object produce its own SQL update and delete statements; DataBase executes the
 * update ones.
 */
package cn.ralralin.android.halevr.http;

public interface IDataModule {
	String buildUpdateSQL();

	String buildDeleteSQL();
}
