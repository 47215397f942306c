/*
 * Builds Vue single-file component source text from a JSON page description and a list of custom
 * buttons, returning each file as a name/code pair in a JsonArray. downloadVue reads options with
 * defaults through get, merges standard buttons with custom Chinese/English pairs, and passes them
 * to genOverallCode. For the "erp" system it fills placeholders in VueConstant templates using
 * genButtons and the two genFormOrGrid overloads; for "oa" it fills two inline templates. The
 * account given to getInstance is stored statically and substituted for $account, so getInstance
 * must run before any generation.
 */
package cn.me.idea.plugin;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class VueGenService {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile VueGenService vueGenService;
    /**
     * Set only when the singleton is first created, so the account from the first getInstance call
     * is kept and later arguments are ignored.
     */
    private static String USER_ACCOUNT;

    /**
     * 单例模式懒加载 双重校验锁
     */
    public static VueGenService getInstance(String userAccount) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (vueGenService == null) {
            synchronized (VueGenService.class) {
                if (vueGenService == null) {
                    vueGenService = new VueGenService();
                    USER_ACCOUNT = userAccount;
                }
            }
        }
        return vueGenService;
    }

    private VueGenService() { }

    public JsonArray downloadVue(JsonObject mainData, JsonArray customButton) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<Map<String, String>>>(){}.getType();

        // Each element is expected to be an object of strings; only entries holding both "zh" and
        // "en" are used below.
        List<Map<String, String>> batch = gson.fromJson(customButton, type);

        // 默认是erp
        String system = get(mainData, "system", "erp");
        // 默认都是有
        String hasGrid = get(mainData, "hasGrid", "是");
        // 默认都是否
        String hasTab = get(mainData, "hasTab", "否");
        // 前端text 和 后端code
        String fileName = get(mainData, "code", null);
        // Passing null as the default makes code and name required: get throws
        // NullPointerException naming the key when either is missing or blank.
        String zh = get(mainData, "name", null);

        // The "skip" default makes get return null instead of throwing, so a missing button list
        // yields no standard buttons.
        String btnStr = get(mainData, "button", "skip");
        // Example: "查询, 导出,foo" splits and trims to three names, and "foo" is dropped unless
        // COMMON_METHODS holds it, giving {查询=null, 导出=null}. Standard buttons map to null because
        // genButtons looks up their method in COMMON_METHODS. Custom pairs are added afterwards,
        // so a custom zh equal to a standard name replaces its null. Collectors.toMap throws
        // IllegalStateException when two custom entries share a zh.
        String[] defaultButtons = btnStr == null ? new String[0] : btnStr.split(",");
        // 基础按钮
        Map<String, String> btnMaps = Arrays
                .stream(defaultButtons)
                // 去掉名字前后的空格，只留一般按钮；特殊按钮由下面的中文:英文加入
                .map(String::trim).filter(VueConstant.COMMON_METHODS::containsKey)
                .collect(HashMap::new, (m,v) -> m.put(v, null), HashMap::putAll);

        // 特殊按钮： k:v -> 中文:英文
        btnMaps.putAll(batch.stream()
                .filter(e -> e.containsKey("zh") && e.containsKey("en"))
                .collect(Collectors.toMap(e -> e.get("zh"), e -> e.get("en"))));

        // Only the exact text "是" turns a flag on; any other value turns it off.
        return genOverallCode(
                system, fileName, zh,
                "是".equals(hasGrid),
                "是".equals(hasTab),
                btnMaps);
    }

    /**
     * 驼峰转下划线
     */
    private String hump2Line(String humpStr){
        // Lowercases the first character, then puts an underscore before each remaining capital:
        // "SaleOrder" -> "saleOrder" -> "sale_Order" -> "sale_order". An empty string throws
        // StringIndexOutOfBoundsException.
        humpStr = humpStr.substring(0, 1).toLowerCase() + humpStr.substring(1);
        return humpStr.replaceAll("[A-Z]", "_$0").toLowerCase();
    }

    public String initialConvert(String word, boolean isUpper){
        // word must be non-empty, since substring(0, 1) is taken.
        return (isUpper ? word.substring(0, 1).toUpperCase() : word.substring(0, 1).toLowerCase()) + word.substring(1) ;
    }

    /**
     * A system other than "erp" or "oa" returns an empty array.
     */
    public JsonArray genOverallCode(String system, String fileName, String zh, boolean hasGrid, boolean hasTab, Map<String, String> btn) {
        JsonArray ret = new JsonArray();
        // 驼峰转下划线
        String underLine = hump2Line(fileName);
        // 特殊缩写
        String abbr = underLine;
        // abbr is the segment before the first underscore: "sale_order" gives "sale". Without an
        // underscore it stays the whole name, e.g. "order".
        if (underLine.contains("_")){
            abbr = initialConvert(underLine.substring(0, underLine.indexOf("_")), false);
        }

        // 适配erp
        if ("erp".equals(system)){
            // Index 0 holds the button bar markup and index 1 the generated method bodies.
            String[] buttonCode = genButtons(btn);
            // A null button string selects the branch that emits option declarations rather than
            // component markup.
            String option = genFormOrGrid(abbr, hasGrid, null).trim();

            // String.replace is literal and each call works on the previous result, so
            // placeholders that appear inside inserted fragments are also filled by later calls in
            // this chain.
            String code = VueConstant.ERP_DIV.replace("$fileName", fileName)
                    .replace("$form", VueConstant.INVOKE_FORM.replace("$1", abbr))
                    .replace("$grid", VueConstant.INVOKE_GRID.replace("$1", abbr))
                    .replace("$component", genFormOrGrid(abbr, hasGrid, buttonCode[0]).trim())
                    .replace("$option", option)
                    .replace("$line", underLine)
                    .replace("$method", buttonCode[1].trim())
                    .replace("$lower", abbr)
                    .replace("$zh", zh);

            // 校验是否有导入按钮
            if (btn.containsKey("导入")){
                // $0 puts the matched text back, so UPLOAD_VAR is inserted right after each
                // four-space "return {" line, and EL_DIALOG, with "**" set to the Chinese name,
                // goes before each four-space "</ys-panel>".
                code = code.replaceAll(" {4}return \\{\n", "$0" + VueConstant.UPLOAD_VAR)
                        .replaceAll(" {4}</ys-panel>", VueConstant.EL_DIALOG.replace("**", zh) + "\n$0");
            }
            // Example: abbr "sale" with grid and tabs gives "'saleForms', 'saleGrids',
            // 'mainTabs'".
            StringBuilder initIds = new StringBuilder("'" + abbr + "Forms'");
            if (hasGrid){
                initIds.append(", '").append(abbr).append("Grids").append("'");
            }
            if(!hasTab){
                // The lazy match stops at the first ">", so only the opening and closing ys-tabs
                // tags are removed and their content stays.
                code = code.replaceAll("<[/]?ys-tabs[\\w\\W]*?>", "");
            } else {
                initIds.append(", '").append("mainTabs").append("'");
            }
            // $tab is filled only after the tag removal above, so without tabs it becomes empty.
            code = code.replace("$tab", hasTab ? "'mainTabs'" : "")
                    .replace("$init", initIds.toString());

            addJsonArray(ret, fileName, code);

        } else if ("oa".equals(system)){
            // $fileName is a literal prefix of "$fileNameProcess" and "$fileNameStartPage", so
            // "Order" gives "OrderProcess" and "OrderStartPage"; "$line_oa_form_$account" becomes
            // "order_oa_form_" followed by the account.
            String start = ("<template>\n" +
                    "  <!--$zh-->\n" +
                    "  <ys-oa-process-start-handler :controls=\"['applyForms']\"\n" +
                    "                               db-name=\"oa\"\n" +
                    "                               :title=\"getTitle\"\n" +
                    "                               :use-title=\"true\"\n" +
                    "                               :data-widgets=\"getDataWidgets\"\n" +
                    "                               app-code=\"sample-flowcenter-web\"\n" +
                    "                               proc-def-key=\"$fileNameProcess\"\n" +
                    "                               @finish=\"pageFinish\">\n" +
                    "    <ys-form-v2 ref=\"applyForm\"\n" +
                    "                init-id=\"applyForms\"\n" +
                    "                :option=\"applyFormOption\"/>\n" +
                    "  </ys-oa-process-start-handler>\n" +
                    "</template>\n" +
                    "\n" +
                    "<script>\n" +
                    "export default {\n" +
                    "  name: \"$fileNameStartPage\",\n" +
                    "  data() {\n" +
                    "    return {\n" +
                    "      orderNo: null,\n" +
                    "      applyFormOption: {\n" +
                    "        dataWindowId: \"$line_oa_form_$account\",\n" +
                    "      },\n" +
                    "    }\n" +
                    "  },\n" +
                    "  methods: {\n" +
                    "    pageFinish(e) {\n" +
                    "        this.$refs.applyForm.addItem({\n" +
                    "          order_no: e.orderNo,\n" +
                    "          status: '审批中'\n" +
                    "        })\n" +
                    "    },\n" +
                    "    getDataWidgets() {\n" +
                    "      return [this.$refs.applyForm];\n" +
                    "    },\n" +
                    "    getTitle() {\n" +
                    "      return \"$zh\";\n" +
                    "    }\n" +
                    "  }\n" +
                    "}\n" +
                    "</script>\n" +
                    "\n" +
                    "<style scoped>\n" +
                    "\n" +
                    "</style>\n")
                    .replace("$zh", zh)
                    .replace("$fileName", fileName)
                    .replace("$account", USER_ACCOUNT)
                    .replace("$line", underLine);
            // The approval form is editable only when the route's task key is submitProcessTask
            // and its runStatus is approve; mounted copies both from the route params.
            String approve = ("<template>\n" +
                    "  <!--$zh-->\n" +
                    "  <ys-oa-process-operater-handler :controls=\"['applyForms']\"\n" +
                    "                                  db-name=\"oa\"\n" +
                    "                                  :title=\"getTitle\"\n" +
                    "                                  :data-widgets=\"getDataWidgets\"\n" +
                    "                                  app-code=\"sample-flowcenter-web\"\n" +
                    "                                  @finish=\"pageFinish\">\n" +
                    "    <ys-form-v2 ref=\"applyForm\"\n" +
                    "                init-id=\"applyForms\"\n" +
                    "                :option=\"applyFormOption\"/>\n" +
                    "  </ys-oa-process-operater-handler>\n" +
                    "</template>\n" +
                    "\n" +
                    "<script>\n" +
                    "export default {\n" +
                    "  name: \"$fileNameApprovePage\",\n" +
                    "  data() {\n" +
                    "    let that = this;\n" +
                    "    return {\n" +
                    "      orderNo: null,\n" +
                    "      taskKey: null,\n" +
                    "      runStatus: null,\n" +
                    "      applyFormOption: {\n" +
                    "        dataWindowId: \"$line_oa_form_$account\",\n" +
                    "        editableProcess: function (field, item) {\n" +
                    "          return that.taskKey === 'submitProcessTask' && that.runStatus === 'approve';\n" +
                    "        }\n" +
                    "      },\n" +
                    "    }\n" +
                    "  },\n" +
                    "  mounted() {\n" +
                    "    this.taskKey = this.$route.params.processInfo.userTaskDefinitionKey;\n" +
                    "    this.runStatus = this.$route.params.runStatus;\n" +
                    "  },\n" +
                    "  methods: {\n" +
                    "    pageFinish() {\n" +
                    "    },\n" +
                    "    getDataWidgets() {\n" +
                    "      return [this.$refs.applyForm];\n" +
                    "    },\n" +
                    "    getTitle() {\n" +
                    "      return \"$zh\"\n" +
                    "    }\n" +
                    "  }\n" +
                    "}\n" +
                    "</script>\n" +
                    "\n" +
                    "<style scoped>\n" +
                    "\n" +
                    "</style>\n")
                    .replace("$zh", zh)
                    .replace("$fileName", fileName)
                    .replace("$account", USER_ACCOUNT)
                    .replace("$line", underLine);
            // The name suffixes match the component names set inside each template.
            addJsonArray(ret, fileName + "StartPage", start);
            addJsonArray(ret, fileName + "ApprovePage", approve);
        }

        return ret;
    }

    /**
     * Each entry is an object with "name" (the file name) and "code" (the generated source).
     */
    private void addJsonArray(JsonArray ret, String fileName, String code) {
        JsonObject map = new JsonObject();
        map.addProperty("name", fileName);
        map.addProperty("code", code);
        ret.add(map);
    }

    /**
     * With btn null it returns option declarations for the form, plus the grid when hasGrid is
     * set. Otherwise it returns the form markup, then the button bar, then the grid markup, each
     * continuation indented six spaces.
     */
    private String genFormOrGrid(String name, boolean hasGrid, String btn) {
        StringBuilder ret = new StringBuilder();
        if (btn == null){
            ret.append(VueConstant.FORM_GRID_OPTION
                    .replace("$1", "Form")
                    .replace("$2", "form")
                    .replace("$account", USER_ACCOUNT));
            if (hasGrid){
                ret.append(VueConstant.FORM_GRID_OPTION
                        .replace("$1", "Grid")
                        .replace("$2", "grid")
                        .replace("$account", USER_ACCOUNT));
            }
            return ret.toString();
        }

        ret.append(genFormOrGrid(name, 0));
        ret.append("      ").append(btn);
        if (hasGrid){
            ret.append("      ").append(genFormOrGrid(name, 1));
        }
        return ret.toString();
    }

    /**
     * Type selects the component: 0 form-v2, 1 grid with a top margin, 2 form-batch; any other
     * value gives an empty string. Backticks in the template become the name.
     */
    private String genFormOrGrid(String name, int type) {
        switch (type) {
            case 0:
                return VueConstant.FORM_GRID_CODE
                        .replace("$1", "form-v2")
                        .replace("$2", "Form")
                        .replace("$3", "")
                        .replace("`", name);

            case 1:
                return VueConstant.FORM_GRID_CODE
                        .replace("$1", "grid")
                        .replace("$2", "Grid")
                        // 这是为了对齐空格
                        .replace("$3", "               top-margin=\"100\"\n")
                        .replace("`", name);
            case 2:
                return VueConstant.FORM_GRID_CODE
                        .replace("$1", "form-batch")
                        .replace("$2", "Form")
                        .replace("$3", "")
                        .replace("`", name);
            default:
                return "";
        }
    }

    /**
     * Iterates the map's key set, so buttons come out in HashMap order, not in input order.
     */
    private String[] genButtons(Map<String, String> btnMaps) {
        String start = "<ys-el-form>\n";
        String end = "      </ys-el-form>\n";
        StringBuilder elItem = new StringBuilder();
        StringBuilder method = new StringBuilder();

        Set<String> buttons = btnMaps.keySet();
        List<String> jumpMethods = Arrays.asList("查看", "新增", "修改");
        // JUMP_TAB is added once when any of 查看, 新增 or 修改 is present, and it serves all three.
        boolean present = buttons.stream().anyMatch(jumpMethods::contains);

        if (present){
            method.append(VueConstant.JUMP_TAB).append("\n");
        }
        for (String button : buttons) {
            String btn = VueConstant.BUTTON
                    .replace("$1", button);
            // 校验按钮是否为一般按钮，如果为一般按钮直接添加，如果不是就将按钮中文转成英文
            if (VueConstant.COMMON_METHODS.containsKey(button)){
                // 替换btn
                if ("导入".equals(button)){
                    // The import button only sets toUpload=true in its click handler, which opens
                    // the dialog added in genOverallCode. Its method body is still generated by
                    // the general branch below.
                    elItem.append(btn.replace("$2", "toUpload=true")).append("\n");
                } else {
                    elItem.append(btn.replace("$2", VueConstant.COMMON_METHODS.get(button))).append("\n");
                }

                // 替换method
                if ("查询".equals(button)){
                    method.append(VueConstant.QUERY_METHOD
                            .replace("$1", VueConstant.COMMON_METHODS.get(button))).append("\n");
                }
                else if ("导出".equals(button)){
                    method.append(VueConstant.EXPORT_METHOD
                            .replace("$1", VueConstant.COMMON_METHODS.get(button))).append("\n");
                }
                else {
                    // 跳过这三个按钮
                    if (jumpMethods.contains(button)){
                        // The button markup has already been appended, so only a separate method
                        // is skipped; JUMP_TAB covers these three.
                        continue;
                    }
                    method.append(VueConstant.METHOD.replace("$function", VueConstant.COMMON_METHODS.get(button)));
                }
            } else {
                // 特殊按钮
                elItem.append(btn.replace("$2", btnMaps.get(button))).append("\n");
                // A custom button's English value is used both as its click handler and as the
                // generated method name.
                method.append(VueConstant.METHOD.replace("$function", btnMaps.get(button)));
            }

        }
        return new String[]{start+elItem+end, method.toString()};
    }

    /**
     * Returns the key's value when it is present and not blank. Otherwise it returns the default,
     * where a null default throws NullPointerException and "skip" is turned into null.
     */
    private static String get(JsonObject object, String key, String defaultValue){
        if (object.has(key)){
            String value = object.get(key).getAsString();
            if (StringUtils.isNotBlank(value)){
                return value;
            }
        }
        Objects.requireNonNull(defaultValue, "Both the default value and value from key are null. key: "+ key);
        return "skip".equals(defaultValue) ? null : defaultValue;
    }
}
