/*
 * Signs a user in, either automatically from saved credentials, from a registration name and id
 * passed in the launching intent, or by starting WeChat authorization. onCreate picks the path
 * from the "firststart" flag in the "phone" preferences, and first-time users must accept the
 * agreement dialog before using the screen. Both credential paths hand the name, number and a mode
 * flag to MyAsyncTaskTwo, which calls UserTowebApi off the main thread. Its result either opens
 * the download screen for a newer app build, or saves the credentials and opens MainActivity, or
 * shows the server's message. Shortcut helpers and a permission request round out the screen.
 */
package garneno.apemoon.com.jrmspeek;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.external.userreg.UserTowebApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class LoginOneActivity extends BaseActivity {
    /**
     * Kept so anonymous listeners and the task can build toasts and intents without qualifying
     * LoginOneActivity.this.
     */
    private Context context;
    private AlertDialog.Builder dialogBuilder = null;
    /**
     * Full registration number; set from the four saved parts on auto-login or from REGISTRATIONID
     * on the intent path.
     */
    private String REGNUMB;
    /**
     * Defaults to "" so reg only runs when the intent supplies both a non-empty name and id.
     */
    private String REGISTRATIONNAME = "";
    private String REGISTRATIONID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_one);
        // Registers this screen with the app-wide ActivityManager singleton.
        ActivityManager.getInstance().addActivity(this);
        context = this;
        dialogBuilder = new AlertDialog.Builder(this);
        Intent intent = getIntent();
        if (null != intent) {
            // Extras are optional; without them both registration fields keep their "" defaults
            // and no intent-based login starts.
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                REGISTRATIONNAME = bundle.getString("REGISTRATIONNAME");
                REGISTRATIONID = bundle.getString("REGISTRATIONID");
            }
        }
        // Runtime permission requests exist only from Android 6.0 (API 23) on; older versions
        // grant manifest permissions at install.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            initPermission();
        }
        SharedPreferences p = getSharedPreferences("phone", Context.MODE_PRIVATE);
        // The flag defaults to true, so a fresh install or cleared data falls into the
        // agreement-dialog branch; only a successful login in MyAsyncTaskTwo writes false.
        if (!p.getBoolean("firststart", true)) {
            if (ZUtils.isNetworkAvailable(context)) {
                Constants.USERNAME = p.getString("editTextName", "");
                // Rebuilds the number from the four parts written after the last successful login,
                // e.g. "12345","67890","12","" gives "123456789012".
                REGNUMB = p.getString("editTextNum1", "") + p.getString("editTextNum2", "") + p.getString("editTextNum3", "") + p.getString("editTextNum4", "");
                Log.e("进入了自动登录",Constants.USERNAME);
                Constants.REGNUMB = REGNUMB;
                // Mode "2" marks an automatic login, as opposed to "1" from reg.
                MyAsyncTaskTwo MyAsyncTaskTwo = new MyAsyncTaskTwo(context, "2", Constants.USERNAME, REGNUMB, p);
                MyAsyncTaskTwo.execute();
            } else {
                ZUtils.setNetworkMethod(context);
                // Returning here skips wiring the WeChat button, the register link and the
                // intent-based login, leaving the user to ZUtils.setNetworkMethod.
                return;
            }
        } else {
            dialogBuilder.setTitle("隐私政策：");
            dialogBuilder.setMessage("《用户隐私与使用协议》\n \n用户隐私\n \n欢迎您使用简明译APP，简明译APP（以下简称“简明译”）是由示例软件集团所管理，简明译对每一位用户的隐私权采取高度尊重且保护的态度。示例软件集团（以下简称“示例集团”）在此做严谨的声明，为了协助您了解简明译如何取得、使用并进一步保护您的个人信息，简明译将明确地阐述我们的隐私权保护政策。以下条款的约定针对使用本平台服务的用户与消费者，经用户浏览并同意后生效。请仔细阅读以下涉及信息采集与使用的条款，点击“同意”按钮即表示对相关条款的同意。如果您阅读这份声明后有任何疑问或意见，请通过“设置”-“帮助与反馈”或者邮件support@mail.example联系我们。\n \n隐私权使用范围\n \n本政策构成《简明译服务使用协议》的完整组成部分，其适用范围，为简明译所有使用者（但不包括简明译聘用管理的员工），包括但不限于该等使用者注册简明译用户时的相关个人信息，及与简明译共同合作、协作时使用到的个人资料。\n \n个人信息之取得与使用\n \n简明译除了注册和运营活动外不会主动要求使用者提供任何个人信息。简明译将记录用户的使用时间和路径，该等记录只为了向您提供更好的产品功能及体验。此信息不会针对特定个人进行个别分析。简明译可能会获取您个人资料的情形与目的：\n \n1. 当您注册简明译账户时，为识别用户的身份并为您推荐您更感兴趣的服务，您同意向简明译提供一些个人信息（包括但不限于姓名、电话号码、微信号、QQ号、支付宝等支付渠道账号、地址、电子邮箱、身份信息、证件号码、银行卡号、性别、头像、职业和兴趣爱好等）。您应对账户信息及密码承担保密责任，因您未能尽到信息安全和保密责任而致使您的账户发生任何问题的，将由您承担全部责任。同时，因网络环境存在众多不可预知因素，或因您自身终端网络原因（包括但不限于断网、黑客攻击、病毒等）造成您的账户或个人信息等被第三方窃取的，简明译及其示例集团、示例集团关联方将不承担任何赔偿责任。 2. 当您访问简明译时，或使用简明译提供的服务时，简明译可能会记录用户操作的相关信息（包括但不限于用户的计算机IP地址、设备标识符、硬件型号、操作系统版本、用户的位置以及与简明译服务相关的日志信息），以便优化简明译为您提供更好的服务。您对此予以理解并同意。 3. 除上述信息外，简明译还可能为了提供服务、改进服务质量及相关研究的合理需要而收集用户的其他信息，包括但不限于用户录音、配音课成果等用户在使用简明译的服务中形成的语音资料、用户与简明译的客户服务团队联系时用户所提供的相关信息，用户参与问卷调查时向简明译发送的问卷答复信息，以及用户与简明译、示例集团及其关联方互动时简明译收集的相关信息。您对此予以理解并同意。\n \n4. 根据相关法律法规及国家标准，在以下情形中，简明译可能会依法收集并使用您的个人信息并且无需征得您的同意:\n \n（1）与国家安全、国防安全直接相关的；\n \n（2）与公共安全、公共卫生、重大公共利益直接相关的；\n \n（3）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n \n（4）出于维护您或他人的生命、财产等重大合法权益但又很难得到您本人同意的；\n \n（5）所收集的个人信息是您自行向社会公众公开的；\n \n（6）从合法公开披露的信息中收集个人信息，例如：合法的新闻报道、政府信息公开等渠道；\n \n（7）根据您的要求签订和履行合同所必需的；\n \n（8）用于维护所提供的服务的安全稳定运行所必需的，例如：发现、处置产品或服务的故障；\n \n（9）为合法的新闻报道所必需的；\n \n（10）学术研究机构基于公共利益开展统计或学术研究所必要，且对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n \n（9）法律法规规定的其他情形。\n \n5.您理解并同意简明译为了更好地提供服务而向第三方提供您的个人信息及本协议中约定的各类信息。简明译进一步承诺，除非另行取得您的事先同意，否则简明译不会将这些信息授权给与履行本协议无关的第三方用于商业目的。\n \n6. 尽管有前述规定，在以下情形中，简明译向第三方提供您的个人信息无需事先征得您的授权同意：\n \n（1）与国家安全、国防安全有关的；\n \n（2）与公共安全、公共卫生、重大公共利益有关的；\n \n（3）与犯罪侦查、起诉、审判和判决执行等有关的；\n \n（4）出于维护您或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\n \n（5）您自行向社会公众公开的个人信息；\n \n（6）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n \n根据法律规定，向第三方提供经去标识化处理的个人信息，且确保数据接收方无法复原并重新识别个人信息主体的，不属于个人信息的对外共享、转让及公开披露行为，对此类数据的保存及处理将无需另行向您通知并征得您的同意。\n \n其他\n \n为保障用户的信息安全，简明译一直并将继续努力采取各种合理的物理、电子和管理方面的安全措施来保护用户信息，使用户的信息不会被泄漏、毁损或者丢失，包括但不限于信息加密存储、数据中心的访问控制。简明译对可能接触到用户的信息的员工或外包人员也采取了严格管理，包括但不限于根据岗位的不同设置不同的权限，与员工签署保密协议等措施。但根据相关法规或政府为履行职务而要求简明译提供上述信息的除外。 若您对简明译的隐私权有任何疑问，或者您认为权力遭到侵犯时，欢迎您提供宝贵意见给我们。简明译将尽一切努力尽快改善您所提出的各项建议，以便提供您更完善的服务。\n \n简明译服务使用协议\n \n本《简明译服务使用协议》是您（下称\"用户\"）与示例软件集团（以下简称“示例集团”）之间在使用其管理的简明译APP（“简明译”）中注册使用时签署的协议。\n \n一、重要须知\n \n1、用户应认真阅读（未成年人应当在监护人陪同下阅读）、充分理解本协议中各条款。除非用户接受本协议，用户应当立即停止注册及使用行为。\n2、用户在进行注册程序过程中点击“同意”按钮即表示用户完全接受本协议项下的全部条款。\n3、用户注册成功后，简明译将给予每个用户一个用户帐号及相应的密码，该用户帐号和密码由用户负责保管；用户妥善保管帐号和密码，防止泄露，如果帐号和密码被盗用的，用户应当对以其用户帐号进行的所有活动和事件负法律责任。\n \n二、服务内容\n \n1、简明译服务的具体内容由简明译根据实际情况提供，例如各类教材、双语海报等。\n2、简明译提供的部分服务（例如教材下载等）为收费服务，用户使用收费服务需要向简明译支付一定的费用。对于收费服务，简明译会在用户使用之前给予用户明确的提示，只有用户根据提示确认其愿意支付相关费用，用户才能使用该等收费服务。如用户拒绝支付相关费用，则简明译有权不向用户提供该等收费服务。\n3、用户理解，简明译仅提供软件相关服务，除此之外与相关软件服务有关的设备（如手机、个人电脑及其他与接入互联网或移动网有关的装置）及所需的费用（如为接入互联网而支付的电话费及上网费、为使用移动网而支付的手机费）均应由用户自行负担。\n4、用户同意简明译为本协议履行或相关研究的目的收集、使用或授权第三方（且该等第三方同意承担与简明译同等的个人信息保护义务）非商业地使用通过服务获取的用户信息（包括但不限于身份信息、性别、职业、兴趣爱好、在简明译中形成的录音等语音资料），包括但不限于使用于排行榜上，使简明译其他用户可以查看用户的头像、名字、语音等个人资料、应用于相关学术、应用研究等。简明译承诺，除非另行取得用户的事先同意，否则简明译不会将用户信息授权给与履行本协议无关的第三方用于商业目的。\n5、根据相关法律法规及国家标准，在以下情形中，简明译可能会依法收集并使用用户的个人信息并且无需征得用户的同意:\n（1）与国家安全、国防安全直接相关的；\n \n（2）与公共安全、公共卫生、重大公共利益直接相关的；\n \n（3）与犯罪侦查、起诉、审判和判决执行等直接相关的；\n \n（4）出于维护用户或他人的生命、财产等重大合法权益但又很难得到用户本人同意的；\n \n（5）所收集的个人信息是用户自行向社会公众公开的；\n \n（6）从合法公开披露的信息中收集个人信息，例如：合法的新闻报道、政府信息公开等渠道；\n \n（7）根据用户的要求签订和履行合同所必需的；\n \n（8）用于维护所提供的服务的安全稳定运行所必需的，例如：发现、处置产品或服务的故障；\n \n（9）为合法的新闻报道所必需的；\n \n（10）学术研究机构基于公共利益开展统计或学术研究所必要，且对外提供学术研究或描述的结果时，对结果中所包含的个人信息进行去标识化处理的；\n \n（9）法律法规规定的其他情形。\n \n6、在以下情形中，简明译向第三方提供用户的个人信息无需事先征得用户的授权同意：\n \n（1）与国家安全、国防安全有关的；\n \n（2）与公共安全、公共卫生、重大公共利益有关的；\n \n（3）与犯罪侦查、起诉、审判和判决执行等有关的；\n \n（4）出于维护用户或其他个人的生命、财产等重大合法权益但又很难得到本人同意的；\n \n（5）用户自行向社会公众公开的个人信息；\n \n（6）从合法公开披露的信息中收集个人信息的，如合法的新闻报道、政府信息公开等渠道。\n \n根据法律规定，向第三方提供经去标识化处理的个人信息，且确保数据接收方无法复原并重新识别个人信息主体的，不属于个人信息的对外共享、转让及公开披露行为，对此类数据的保存及处理将无需另行向用户通知并征得用户的同意。\n \n三、用户使用规则\n \n1、用户注册成功后，用户有权使用简明译软件功能与用户进行分享交流，包括课程学习、发帖教学、歌曲演唱以及分享其他一切用户感兴趣的内容。\n2、用户有权使用简明译提供的个人主页、照片上传、分享个人信息。\n3、用户在使用简明译时须遵守国家相关法律法规，内容不得包含有下列内容之一的信息：\na) 反对宪法所确定的基本原则的\nb) 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的\nc) 损害国家荣誉和利益的\nd) 煽动民族仇恨、民族歧视、破坏民族团结的\ne) 破坏国家宗教政策，宣扬邪教和封建迷信的\nf) 散布谣言，扰乱社会秩序，破坏社会稳定的\ng) 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的\nh) 侮辱或者诽谤他人，侵害他人合法权利的\ni) 含有虚假、有害、胁迫、侵害他人隐私、骚扰、侵害、中伤、粗俗、猥亵、或其它道德上令人反感的内容\nj) 含有中国法律、法规、规章、条例以及任何具有法律效力之规范所限制或禁止的其它内容的\nk) 含有简明译认为不利于简明译运营的内容\n4、用户必须清楚使用规则，简明译仅供个人交流、学习欣赏，非商业性质的使用，用户不可利用本服务对信息或表演等知识产权内容进行出售、或利用本服务进行调查、广告、或用于其他商业目的。\n5、 用户保证在使用简明译时发布、传播的信息的真实性、准确性，保证不得发布谣言或其他与事实不符引起他人不适的言论、信息。\n6、用户保证在使用简明译不得发布、传播侵犯知识产权或其他合法权益的信息。用户传播内容中涉及第三方拥有知识产权内容的相关授权或其他内容的合法性由用户自行负责，简明译对相关内容的知识产权权属或是否侵犯他人民事权益等情况不进行审查或监督，但将按相关法规对涉嫌侵权的内容履行删除或断开链接等职责。\n7、若用户发生前述3-6的行为时，由用户承担所有的违法、侵权责任，若因此给简明译造成任何损失简明译有权向责任用户主张相关责任。同时，简明译有权对违法、侵权、违规的用户终止提供服务。如果政府或者司法机关要求简明译告知进行侵权行为用户的具体信息的，简明译有权根据现行法规向其告知用户信息。\n8、用户同意简明译有权在提供服务过程中以各种方式投放各种商业性广告或其他任何类型的商业信息，并且，用户同意接受简明译通过电子邮件或其他方式向用户发送商品促销或其他相关商业信息。\n \n四、知识产权\n \n1、用户在使用简明译分享个人作品或者演绎他人作品时，不得侵犯第三方任何知识产权。\n2、用户使用简明译分享信息中含有的完全由用户自身原创信息的版权归用户，但其中利用简明译而形成的录音、教材或其他资料，利用简明译中已有素材而形成的录音、教材或其他资料的版权由用户与简明译共有。用户的分享行为是对其享有版权或经合法授权的相关内容的网络传播行为许可，用户的分享行为即表明其已授权简明译及其他用户有权复制、传播前述信息。\n \n五、服务变更、中断或终止\n \n1、鉴于服务的特殊性，用户同意简明译有权随时变更、中断或终止部分或全部的服务（包括收费服务及免费服务）。如变更、中断或终止的服务属于免费服务，简明译无需通知用户，也无需对任何用户或任何第三方承担任何责任；如变更、中断或终止的服务属于收费服务，简明译应当在变更、中断或终止之前事先通知用户，并应向受影响的用户提供等值的替代性的收费服务，如用户不愿意接受替代性的收费服务，就该用户已经向简明译支付的服务费，简明译应当按照该用户实际使用相应收费服务的情况扣除相应服务费之后将剩余的服务费退还给该用户。\n2、用户理解，简明译需要定期或不定期地对提供服务的平台或相关的设备进行检修或者维护，如因此类情况而造成收费服务在合理时间内的中断，简明译无需为此承担任何责任，但简明译应尽可能事先进行通告。\n3、如发生下列任何一种情形，简明译有权随时中断或终止向用户提供本协议项下的服务：\na) 用户提供的个人资料不真实\nb) 用户违反本协议中规定的使用规则\nc) 用户在使用收费服务时未按规定向简明译支付相应的服务费\nd) 出现自然灾害等不可抗力导致简明译无法运营的\n4、如用户注册的免费服务的帐号在任何连续90日内未实际使用，或者在提示用户需在10日内投入实际使用后，若用户于该10日内仍未实际使用，则简明译有权删除该帐号并停止为该用户提供相关的服务。\n5、用户注册的免费帐号昵称如存在违反法律法规、国家政策要求、简明译的昵称管理要求，或侵犯任何第三方合法权益的情况，简明译有权要求用户进行修改或收回该账号昵称。\n \n六、其他事宜\n \n1、简明译有权根据法律法规的变化、网站以及相应的简明译运营的需要不时地对本协议及本站的内容进行修改,并在网站以及简明译醒目位置张贴。修改后的协议一旦被张贴在本站上即生效,并代替原来的协议,用户可随时登录查阅最新协议。用户有义务及时关注并阅读最新版的协议及网站公告。如用户不同意更新后的协议,可以立即向简明译进行反馈且应立即停止接受简明译依据本协议提供的服务;如用户继续使用本站提供的服务的,即视为同意更新后的协议。\n2、本协议自用户点击“同意”、“接受”、“注册”、“登录”后生效。\n3、本协议所有条款的标题仅为方便而设,不具法律或契约效果。\n4、本协议的解释权归简明译所有。");
            // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick one
            // of the two buttons.
            dialogBuilder.setCancelable(false);
            // Accepting only closes the dialog and leaves the user on this screen; nothing is
            // saved, so the dialog returns on every start until a login succeeds.
            dialogBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialogBuilder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining closes the screen.
                    finish();
                }
            });
            dialogBuilder.create().show();
        }
            Button weChatLogin = findViewById(R.id.zhucen_yibangaa);
            weChatLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check comes before contacting WeChat; without a connection the
                    // user goes to ZUtils.setNetworkMethod instead.
                    if (ZUtils.isNetworkAvailable(context)) {
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                        // When WeChat is not installed the request is not sent and the screen
                        // stays open with a toast.
                        if (iwxapi != null && iwxapi.isWXAppInstalled()) {
                            SendAuth.Req req = new SendAuth.Req();

                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test_neng";
                            iwxapi.sendReq(req);
                            // The activity finishes right after sending, so it does not wait here
                            // for the authorization reply.
                            finish();
                        } else {
                            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ZUtils.setNetworkMethod(context);
                    }

                }
            });
            // getString returns null when a key is absent from the bundle, so both values are
            // null-checked before the empty-string test.
            if (REGISTRATIONNAME != null && REGISTRATIONID != null) {
                if (!REGISTRATIONNAME.equals("") && !REGISTRATIONID.equals("")) {
                    // Runs on every start that carries both extras, including right after an
                    // auto-login task was started, so two tasks can be in flight.
                    reg(p);
                }
            }
            TextView registerLink = findViewById(R.id.zhong_text1);
            registerLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the manual registration screen and closes this one, so back does not
                    // return here.
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
    }
    /**
     * Logs in with the name and id from the intent, publishing them in Constants before the task
     * runs; mode "1" makes MyAsyncTaskTwo also set the language preference on success.
     */
    private void reg(SharedPreferences p){
        Toast.makeText(context, "登录中，请稍后...!", Toast.LENGTH_SHORT).show();

        if (ZUtils.isNetworkAvailable(context)) {

            Constants.USERNAME = REGISTRATIONNAME;
            REGNUMB = REGISTRATIONID;
            Constants.REGNUMB = REGNUMB;
            Log.e("进入1",Constants.USERNAME);

            MyAsyncTaskTwo MyAsyncTaskTwo = new MyAsyncTaskTwo(context, "1", Constants.USERNAME, REGNUMB, p);
            MyAsyncTaskTwo.execute();
        } else {
            ZUtils.setNetworkMethod(context);
        }
    }



    /**
     * Opens MainActivity without finishing, so back returns to this screen.
     */
    public void onClickCommot(View v){
        startActivity(new Intent(LoginOneActivity.this,MainActivity.class));
    }



     //判断是否已经添加 快捷登录
    public boolean isAddShortCut() {
        // Reports whether the launcher already holds a favorite titled with the app name, via a
        // query on the launcher's settings content provider.
        boolean isInstallShortcut = false;
        final ContentResolver cr = getContentResolver();
        int versionLevel = Build.VERSION.SDK_INT;
        String AUTHORITY = "com.android.launcher2.settings";
        // Devices at Android 2.2 (FROYO) or newer query the launcher2 authority; older ones use
        // the original launcher authority.
        if (versionLevel >= Build.VERSION_CODES.FROYO) {
            AUTHORITY = "com.android.launcher2.settings";
        } else {
            AUTHORITY = "com.android.launcher.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY+ "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" },"title=?", new String[] { getString(R.string.app_name)}, null);
        // One or more matching rows means a shortcut exists; a null cursor, e.g. when the provider
        // is absent, counts as not installed.
        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        if (c != null) {
            c.close();
        }
        return isInstallShortcut;
    }

     //添加快捷方式
    public void addShortCut() {
        // Asks the launcher by broadcast to create a home-screen shortcut that opens MainActivity.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.launcher_icons));
        // "duplicate" false tells the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.launcher_icons);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // These flags make the shortcut resume or reset the app's existing task rather than
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, MainActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }


    /**
     * Runs one login request off the main thread and routes the user by its result; the String[]
     * is read by position: 1 success flag, 2 message, 3 and 4 version data, 5 download URL, 6 and
     * 7 values for Constants.
     */
    private class MyAsyncTaskTwo extends AsyncTask<String, Void, String[]> {
        private Toast toast = null;
        private String isfrist;
        private String userName;
        private String REGNUMB;
        private SharedPreferences p;
        private Context mcontext;

        /**
         * The password argument becomes the registration number; the toast is built on the calling
         * thread, which is the UI thread for both call sites.
         */
        public MyAsyncTaskTwo(Context context, String isfrist, String username, String password,SharedPreferences p) {
            super();
            this.mcontext = context;
            this.isfrist =isfrist;
            userName = username;
            REGNUMB = password;
            this.p=p;
            toast = Toast.makeText(mcontext, "登陆中，请稍后...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, -50, 100);
        }

        @Override
        protected String[]  doInBackground(String... params) {
            toast.show();
            UserTowebApi uTwoEbApi = new UserTowebApi();
            String str = uTwoEbApi.getTransResult(userName, REGNUMB, ZUtils.getDeviceId(mcontext),isfrist);
            return uTwoEbApi.JSONWORDRecognition(str);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            toast.cancel();
            // An update is forced only when result[3] is "false" and the server build number in
            // result[4] exceeds the installed one, e.g. 12 against 11; a non-numeric result[4]
            // makes parseInt throw.
            boolean NewVersion =result[3].equals("false")&&(Integer.parseInt(result[4])>ZUtils.getASVersionName());
            if (NewVersion){
                Intent intent =new Intent();
                intent.setClass(mcontext,HttpDownloadActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("APPURL",result[5]);
                intent.putExtras(bundle);
                // Finishing right away means this activity is gone before any result for request
                // code 100 could arrive.
                startActivityForResult(intent,100);
                finish();
            }else if (result[1].equals("true")) {
                SharedPreferences.Editor editor =p.edit();
                editor.putBoolean("firststart", false);
                editor.putString("editTextName", userName);
                // The number is kept as LoginActivity keeps it, in four 5-digit parts.
                for (int i = 0; i < 4; i++) {
                    // Each bound is clamped to the length, so a 12-character number gives parts
                    // 0–5, 5–10, 10–12 and an empty fourth part instead of throwing.
                    editor.putString("editTextNum" + (i + 1), REGNUMB.substring(Math.min(5 * i, REGNUMB.length()), Math.min(5 * i + 5, REGNUMB.length())));
                }
                // commit writes synchronously, so the next onCreate sees firststart false even if
                // the process dies right after.
                editor.commit();
                if (isfrist.equals("1")) {//1为注册跳转
                    // This local p shadows the task's field and points at the separate
                    // "languagedata" file.
                    SharedPreferences p = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = p.edit();
                    editor4.putInt("item", 2);
                    editor4.commit();
                }
                if (!result[2].equals("")){
                    Toast.makeText(mcontext, result[2], Toast.LENGTH_LONG).show();
                }
                // Published globally before MainActivity starts so it can read them.
                Constants.FOUNDER =result[6];
                Constants.WECHATID =result[7];
                Intent intent = new Intent();
                intent.setClass(mcontext, MainActivity.class);
                Bundle bundle = new Bundle();
                // The server message travels to MainActivity under the key "context".
                bundle.putString("context", result[2]);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }else{
                // On failure the server message is shown and the screen stays open for another
                // attempt.
                Toast.makeText(mcontext, result[2], Toast.LENGTH_SHORT).show();
            }
        }
    }


    //请求权限
    private void initPermission(){
        // Each permission is checked one at a time, and only the missing ones are requested
        // together.
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions){
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)){
                toApplyList.add(perm);
                //进入到这里代表没有权限.

            }
        }
        if (!toApplyList.isEmpty()){
            // Request code 123 identifies this batch in the result callback; nothing is requested
            // when all are already granted.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(new String[0]), 123);
        }

    }
}
