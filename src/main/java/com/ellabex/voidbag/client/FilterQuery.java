/*
 * Parses search text into lowercase whitespace-separated tokens and checks a filter against all of
 * them. Plain tokens match the display name, @ tokens match the namespace or mod name, and #
 * tokens match tag ids.
 */
package com.ellabex.voidbag.client;

import com.ellabex.voidbag.Platform;
import com.ellabex.voidbag.item.VoidBagFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Contains/AND parser for search text, @mod and #tag searches. */
public final class FilterQuery {
  private final List<String> tokens;
  private FilterQuery(List<String> tokens) { this.tokens = tokens; }

  public static FilterQuery parse(String text) {
    // "  Iron @mine #ore " becomes [iron, @mine, #ore]. A lone "@" or "#" is dropped, and blank
    // text leaves no tokens.
    return new FilterQuery(Arrays.stream(text.trim().toLowerCase(Locale.ROOT).split("\\s+"))
        .filter(value -> !value.isEmpty() && !value.equals("@") && !value.equals("#")).toList());
  }

  /**
   * Every token must match. With no tokens the loop is skipped and every filter matches.
   */
  public boolean matches(VoidBagFilter filter) {
    for (String token : tokens) {
      boolean matched;
      if (token.startsWith("@")) {
        String query = token.substring(1);
        // Matches either the raw namespace or the loaded mod's display name, which falls back to
        // the namespace.
        matched = filter.namespace().toLowerCase(Locale.ROOT).contains(query)
            || Platform.modName(filter.namespace()).toLowerCase(Locale.ROOT).contains(query);
      } else if (token.startsWith("#")) {
        String query = token.substring(1);
        matched = filter.stack().method_40133()
            .anyMatch(tag -> tag.comp_327().toString().toLowerCase(Locale.ROOT).contains(query));
      } else {
        matched = filter.stack().method_7964().getString().toLowerCase(Locale.ROOT).contains(token);
      }
      if (!matched) return false;
    }
    return true;
  }
}
