/*
 * Rewrites a command line so that each known option and its attached value become separate tokens.
 * Everything after "--", or after an unknown option when bundling is on, is copied unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OptionArgSplitter extends ArgsParser {
  @Override
  public String[] split(OptionNames names, String[] args, boolean bundling)
  {
    List<String> processed = new ArrayList<String>();

    boolean treatAsZeroArgOption = false;
    for (int i = 0; i < args.length; i++) {
      String arg = args[i];
      if ("--".equals(arg)) {
        // "--" => Prevent further processing
        processed.add("--");
        treatAsZeroArgOption = true;
      } else if ("-".equals(arg)) {
        processed.add("-");
      } else if (arg.startsWith("-")) {
        String optionCandidate = OptionUtils.stripPrefix(arg);
        if (names.isOption(optionCandidate)) {
          processed.add(arg);
        } else if (optionCandidate.indexOf('=') != -1
            && names.isOption(optionCandidate.substring(0, optionCandidate.indexOf('=')))) {
          processed.add(arg.substring(0, arg.indexOf('=')));
          processed.add(arg.substring(arg.indexOf('=') + 1));
        } else if (names.isOption(arg.substring(0, 2))) {
          processed.add(arg.substring(0, 2));
          processed.add(arg.substring(2));
        } else {
          processed.add(arg);
          treatAsZeroArgOption = bundling;
        }
      } else {
        processed.add(arg);
      }
      if (treatAsZeroArgOption) {
        for(++i; i < args.length; ++i) processed.add(args[i]);
      }
    }

    return processed.toArray(new String[processed.size()]);
  }
}
