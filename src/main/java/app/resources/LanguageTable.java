/*
 * Holds a fixed table of twenty languages, each pairing a string resource ID from the app's R
 * class with a two-letter language code, exposed as one shared static array.
 */
package app.resources;

import thank.you.greetings.R;

public class LanguageTable
{
	public static class LanguageEntry
	{
		/**
		 * Resource ID of the string shown for this language, for example R.string.hindi for "hi".
		 */
		public int stringResId;
		/**
		 * Two-letter ISO 639 code; Indonesian uses "in", the older code that java.util.Locale has
		 * long accepted in place of "id".
		 */
		public String languageCode;

		public LanguageEntry(int stringResId, String languageCode, String languageName)
		{
			this.stringResId = stringResId;
			this.languageCode = languageCode;
		}
	}
	/**
	 * Entries are built once when the class loads, and the array keeps the listing order, with
	 * English first.
	 */
	public static LanguageEntry[] languages= new LanguageEntry[]{
			new LanguageEntry(R.string.english,"en","english"),
			new LanguageEntry(R.string.gujarati,"gu","Gujarati"),
			new LanguageEntry(R.string.hindi,"hi","Hindi"),
			new LanguageEntry(R.string.Tamil,"ta","Tamil"),
			new LanguageEntry(R.string.telugu,"te","Telugu"),
			new LanguageEntry(R.string.marathi,"mr","Marathi"),
			new LanguageEntry(R.string.thai,"th","Thai"),
			new LanguageEntry(R.string.indonesian,"in","Indonesian"),
			new LanguageEntry(R.string.Spanish,"es","Spanish"),
			new LanguageEntry(R.string.arabic,"ar","Arabic"),
			new LanguageEntry(R.string.vietnamese,"vi","Vietnamese"),
			new LanguageEntry(R.string.russian,"ru","Russian"),
			new LanguageEntry(R.string.turkish,"tr","Turkish"),
			new LanguageEntry(R.string.chinese,"zh","Chinese"),
			new LanguageEntry(R.string.japanese,"ja","Japanese"),
			new LanguageEntry(R.string.afrikaans,"af","Afrikaans"),
			new LanguageEntry(R.string.french,"fr","French"),
			new LanguageEntry(R.string.German,"de","German"),
			new LanguageEntry(R.string.italian,"it","Italian"),
			new LanguageEntry(R.string.portuguese,"pt","Portuguese")
	};

}
