package com.rentario.oss.db;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.jetbrains.annotations.Nullable;

/**
 * Column definition of a {@link CreateTableStatement}.
 */
@Data
class ColumnDefinition
{
	/**
	 * Column name.
	 */
	private String id;

	/**
	 * Data type.
	 */
	private SqlDataType type;

	/**
	 * Whether the column accepts NULL; {@code null} if the statement does not say.
	 */
	@Nullable
	private Boolean nullable;

	/**
	 * Default value as written in the statement (quoted for strings and numbers); {@code null} if
	 * none or NULL.
	 */
	@Nullable
	private String defaultValue;

	/**
	 * Character set; {@code null} if the statement does not name one.
	 */
	@Nullable
	private String characterSet;

	/**
	 * Remaining tokens of the definition (e.g. AUTO_INCREMENT, COLLATE clauses), in order.
	 */
	private final List< String > tokens = new ArrayList<>();
}
