/*
 * Identifies an article by its references and type instead of its database ID, so the same article
 * can be found in another database. JAXB reads and writes the fields directly. The resolver tries
 * the internal reference first and falls back to the external reference only when that finds
 * nothing.
 */
package com.zallavo.product.rom.translator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.rentario.oss.TextTools;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.Nullable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
class ArticleKey
{
	@Nullable
	private String internalReference;

	@Nullable
	private String externalReference;

	private String articleType;

	
	/**
	 * @return
	 *     article or null if not found
	 */
	@Nullable
	public ArticleDSO resolve( final ResourceProvider resourceProvider )
	{
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		
		ArticleDSO article = null;
		if ( !TextTools.isEmpty( internalReference ) )
			article = articleLibrary.getArticleByInternalReference( internalReference );
		
		// The external reference is only meaningful together with the article type, and the first
		// match is used when several articles share it.
		if ( article == null && !TextTools.isEmpty( externalReference ) )
		{
			final List< ArticleDSO > articles = articleLibrary.getArticlesByExternalReference( articleType, externalReference );
			if ( !articles.isEmpty() )
				article = articles.get( 0 );
		}
		
		return article;
	}
}
