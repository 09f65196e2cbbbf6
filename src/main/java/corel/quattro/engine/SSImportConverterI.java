/*
 * Import converter contract: init receives a Book and a ReverseByteDataIStream, and insert takes
 * no arguments.
 */
package corel.quattro.engine;

import corel.af.convertermanager.ReverseByteDataIStream;

public interface SSImportConverterI
{
	void    init(Book book, ReverseByteDataIStream rdis);

	void    insert();
};
