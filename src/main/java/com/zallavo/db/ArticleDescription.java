/*
 * Presents an article's description as a localizable string. The text for a requested locale is
 * computed by asking the wrapped article for its description through the given resource provider.
 */
package com.zallavo.db;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.AbstractCachingLocalizableString;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ArticleDescription extends AbstractCachingLocalizableString
{
	@NotNull
	private final ResourceProvider _resourceProvider;

	@NotNull
	private final ArticleDSO _article;

	public ArticleDescription( @NotNull ResourceProvider resourceProvider, @NotNull ArticleDSO article )
	{
		super();

		_resourceProvider = resourceProvider;
		_article = article;
	}

	@NotNull
	@Override
	protected String getNewString( @NotNull final Locale locale )
	{
		// A null locale, despite the annotation, is mapped to Locale.ROOT before the article is
		// asked.
		final Locale notNullLocale = ( locale == null ) ? Locale.ROOT : locale;
		return getArticle().getDescription( notNullLocale, _resourceProvider );
	}

	@NotNull
	public ArticleDSO getArticle()
	{
		return _article;
	}
}
