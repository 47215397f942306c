/*
 * Holds Vue single-file-component fragments and a map from button labels to handlers for generated
 * pages. Tokens such as $1, $zh, $fileName and $lower mark slots to fill, while $refs and $route
 * are Vue's own and must survive any replacement. Fragments depend on each other by name:
 * COMMON_METHODS points at handlers like queryData, importExcel and jumpTab, and QUERY_METHOD and
 * JUMP_TAB expect refs ending in Form and Grid, as INVOKE_FORM and INVOKE_GRID build. ERP_DIV,
 * OA_START_DIV and OA_APPROVE_DIV are whole-page shells.
 */
package cn.me.idea.plugin;

import java.util.HashMap;
import java.util.Map;

interface VueConstant {

    /**
     * $1 completes the ys- tag name, and $2 feeds ref, init-id and option, so one name yields all
     * three. $3 is inserted as-is and must bring its own indentation and newline.
     */
    String FORM_GRID_CODE = "<ys-$1 ref=\"`$2\"\n"
            + "               init-id=\"`$2s\"\n"
            + "$3"
            + "               :option=\"`$2Option\"/>\n";

    /**
     * $1 is the button text and $2 the handler run on btn-click. Unlike SINGLE_BUTTON, it is
     * wrapped in a form item.
     */
    String BUTTON = "        <el-form-item>\n"
            + "          <ys-button  text=\"$1\" @btn-click=\"$2\"/>\n"
            + "        </el-form-item>";

    /**
     * Uses toUpload, excelUploadOption and excelFiles from UPLOAD_VAR and calls importExcel, so
     * those names must exist in the page's data and methods.
     */
    String EL_DIALOG = "      <el-dialog title=\"**导入\" :visible.sync=\"toUpload\" width=\"23%\" >\n"
            + "        <ys-el-form>\n"
            + "          <el-form-item label=\"模板下载 \">\n"
            + "            <a href=\"?attname=**模板.xlsx\">**模板</a>\n"
            + "          </el-form-item>\n"
            + "          <br>\n"
            + "          <span style=\"text-align: center\">\n"
            + "              <ys-file-upload :option=\"excelUploadOption\" v-model=\"excelFiles\"></ys-file-upload>\n"
            + "          </span>\n"
            + "        </ys-el-form>\n"
            + "        <span slot=\"footer\" class=\"dialog-footer\">\n"
            + "          <el-button @click=\"toUpload=false\">取消</el-button>\n"
            + "          <el-button type=\"primary\" @click=\"importExcel\">确定</el-button>\n"
            + "        </span>\n"
            + "      </el-dialog>";

    /**
     * Every line ends with a comma so that more data entries can follow inside the returned
     * object.
     */
    String UPLOAD_VAR = "        excelUploadOption: {\n"
            + "          allowFileTypes: ['.xls', '.xlsx'],\n"
            + "        },\n"
            + "        excelFiles: [],\n"
            + "        toUpload: false,\n";

    String SINGLE_BUTTON = "        <ys-button  text=\"$1\" @btn-click=\"$2\"></ys-button>\n";

    /**
     * The trailing newline and eight spaces indent the next appended option. $lower and $1 sit
     * back to back to form the name that carries the Option suffix.
     */
    String FORM_GRID_OPTION = "$lower$1Option:{\n"
            + "          dataWindowId: \"$line_$2_$account\",\n"
            + "        },\n"
            + "        ";

    /**
     * An empty method stub. $function becomes its name, and the trailing comma lets more methods
     * follow.
     */
    String METHOD = "    $function() {\n\n    },\n";

    /**
     * Passes the form's data to the grid's defaultRetrieve, so refs with the same $lower prefix
     * plus Form and Grid must both exist.
     */
    String QUERY_METHOD = "    $1(){\n"
            + "        let data = this.$refs.$lowerForm.getData();\n"
            + "        this.$refs.$lowerGrid.defaultRetrieve(data);\n"
            + "    },";

    /**
     * $zh becomes the exported file name before the .xlsx suffix.
     */
    String EXPORT_METHOD = "    $1(){\n"
            + "        this.$refs.$lowerGrid.exportExcel('$zh.xlsx');\n"
            + "    },";

    String JUMP_TAB = "    jumpTab(param) {\n"
            + "      let that = this;\n"
            + "      if (param === 'add') {\n"
            + "        this.$refs.mainTab.addTab(\n"
            + "            \"新增\", \"PageTab\", {opt:param}, PageTab, ['grid-query'], true\n"
            + "        ).then(() => {\n"
            + "          that.$refs.mainTab.navToTab(\"PageTab\");\n"
            + "        });\n"
            + "      }else {\n"
            + "        let item = this.$refs.$lowerGrid.getSelectedItems()[0];\n"
            + "        this.$refs.mainTab.addTab(\n"
            + "           param === 'modify' ? \"修改\" : \"查看\", \"PageTab\",\n"
            + "            {\n"
            + "              opt:param, no:item.no\n"
            + "            }, PageTab, [\"grid-query\"], true\n"
            + "        ).then(() => {\n"
            + "          that.$refs.mainTab.navToTab(\"PageTab\");\n"
            + "        })\n"
            + "      }\n"
            + "    },";

    /**
     * The three jumpTab values use the modes that JUMP_TAB branches on, and two labels share
     * exportExcel. Double-brace initialisation creates an anonymous HashMap subclass, so iteration
     * does not follow the listed order. The interface field is final, but its entries remain
     * mutable.
     */
    Map<String, String> COMMON_METHODS = new HashMap<String, String>() {{
        put("查询", "queryData");
        put("查看", "jumpTab('view')");
        put("新增", "jumpTab('add')");
        put("删除", "delItem");
        put("修改", "jumpTab('modify')");
        put("保存", "saveData");
        put("导出", "exportExcel");
        put("打印", "exportExcel");
        put("提交", "submit");
        put("重置", "reset");
        put("作废", "invalid");
        put("导入", "importExcel");
    }};

    /**
     * $1 takes the same prefix that QUERY_METHOD joins with Form, so the refs line up.
     */
    String INVOKE_FORM = "this.$refs.$1Form";

    /**
     * Builds the Grid ref that QUERY_METHOD, EXPORT_METHOD and JUMP_TAB address.
     */
    String INVOKE_GRID = "this.$refs.$1Grid";

    /**
     * $init fills the panel's controls array, $component the tab body, $option the data object,
     * $method the methods list, and $form the target of addItem in pageFinish. The tabs forward
     * grid-query to queryData, which the methods must define.
     */
    String ERP_DIV = "<template>\n" +
            "  <!--$zh-->\n" +
            "  <div class=\"$fileName\">\n" +
            "    <ys-panel :controls=\"[$init]\" @finish=\"pageFinish\">\n" +
            "      <ys-tabs ref=\"mainTab\" init-id=\"mainTabs\" default-title=\"列表页\" @grid-query=\"queryData\">\n" +
            "      $component\n" +
            "      </ys-tabs>\n" +
            "    </ys-panel>\n" +
            "  </div>\n" +
            "</template>\n" +
            "\n" +
            "<script>\n" +
            "export default {\n" +
            "  name: \"$fileName\",\n" +
            "  data(){\n" +
            "    return {\n" +
            "        $option\n" +
            "    };\n" +
            "  },\n" +
            "  methods: {\n" +
            "    pageFinish(){\n" +
            "      $form.addItem({});\n" +
            "    },\n" +
            "    $method\n" +
            "  },\n" +
            "}\n" +
            "</script>\n" +
            "\n" +
            "<style scoped>\n" +
            "\n" +
            "</style>";

    /**
     * $fileName is joined directly to Process and StartPage, so Order gives proc-def-key
     * OrderProcess and component name OrderStartPage. pageFinish seeds the form with the order
     * number carried by the finish event.
     */
    String OA_START_DIV = "<template>\n" +
            "  <!--$zh-->\n" +
            "  <ys-oa-process-start-handler :controls=\"['applyForms']\"\n" +
            "                               db-name=\"oa\"\n" +
            "                               :title=\"getTitle\"\n" +
            "                               :use-title=\"true\"\n" +
            "                               :data-widgets=\"getDataWidgets\"\n" +
            "                               app-code=\"example-flowcenter-web\"\n" +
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
            "</style>\n";

    /**
     * mounted copies the task key and run status from route params. Through the captured that,
     * editableProcess allows edits only when the key is submitProcessTask and the status is
     * approve.
     */
    String OA_APPROVE_DIV = "<template>\n" +
            "  <!--$zh-->\n" +
            "  <ys-oa-process-operater-handler :controls=\"['applyForms']\"\n" +
            "                                  db-name=\"oa\"\n" +
            "                                  :title=\"getTitle\"\n" +
            "                                  :data-widgets=\"getDataWidgets\"\n" +
            "                                  app-code=\"example-flowcenter-web\"\n" +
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
            "</style>\n";


}
