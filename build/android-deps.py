# Fetches the AARs, unzips their jars into target/classes, makes R classes with aapt.
import glob,io,os,re,subprocess as sp,zipfile
A="""androidx.activity:1.9.3:activity,activity-compose androidx.annotation:1.4.1:annotation-experimental androidx.appcompat:1.6.1:appcompat-resources androidx.arch.core:2.2.0:core-runtime androidx.autofill:1.0.0:autofill androidx.compose.animation:1.7.6:animation-android,animation-core-android androidx.compose.foundation:1.7.6:foundation-android,foundation-layout-android androidx.compose.material:1.7.6:material-icons-core-android,material-icons-extended-android,material-ripple-android androidx.compose.material3:1.3.1:material3-android androidx.compose.runtime:1.7.6:runtime-android,runtime-saveable-android androidx.compose.ui:1.7.6:ui-android,ui-geometry-android,ui-graphics-android,ui-test-android,ui-test-junit4-android,ui-text-android,ui-unit-android,ui-util-android androidx.core:1.13.1:core,core-ktx androidx.core:1.0.1:core-splashscreen androidx.customview:1.0.0:customview-poolingcontainer androidx.emoji2:1.3.0:emoji2 androidx.exifinterface:1.3.7:exifinterface androidx.graphics:1.0.1:graphics-path androidx.interpolator:1.0.0:interpolator androidx.lifecycle:2.8.7:lifecycle-livedata-core,lifecycle-process,lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-viewmodel-android,lifecycle-viewmodel-compose-android,lifecycle-viewmodel-savedstate androidx.media3:1.5.1:media3-common,media3-container,media3-database,media3-datasource,media3-decoder,media3-exoplayer,media3-extractor androidx.navigation:2.8.5:navigation-common,navigation-compose,navigation-runtime androidx.profileinstaller:1.3.1:profileinstaller androidx.savedstate:1.2.1:savedstate,savedstate-ktx androidx.startup:1.1.1:startup-runtime androidx.test:1.7.0:core,runner androidx.test:1.8.0:monitor androidx.test.espresso:3.7.0:espresso-core,espresso-idling-resource androidx.test.ext:1.3.0:junit androidx.test.services:1.6.0:storage androidx.tracing:1.1.0:tracing androidx.vectordrawable:1.1.0:vectordrawable,vectordrawable-animated androidx.versionedparcelable:1.1.1:versionedparcelable com.google.accompanist:0.32.0:accompanist-drawablepainter io.coil-kt:2.7.0:coil,coil-base,coil-compose,coil-compose-base"""
T='target/'
M='src/main/AndroidManifest.xml'
t=lambda f:os.path.getmtime(f) if os.path.exists(f) else 0
if os.path.exists(T+'classes/com/example/nghenhac/R.class') and t(T+'app.ap_')>max(map(t,[M,__file__,*glob.glob('src/main/res/**',recursive=True)])):exit()
D=''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'for g,v,s in(x.split(':')for x in A.split())for a in s.split(','))
os.makedirs(T+'gen',exist_ok=True)
open(T+'aar.xml','w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{D}</dependencies></project>')
sp.run(['mvn','-B','-q','-f',T+'aar.xml','org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies','-DoutputDirectory='+os.path.abspath(T+'aar')],check=True)
S,P=[],set()
for f in glob.glob(T+'aar/*.aar'):
 z=zipfile.ZipFile(f);r=T+'res/'+os.path.basename(f)[:-4]
 P.add(re.search(rb'package="([^"]+)"',z.read('AndroidManifest.xml'))[1].decode())
 for n in z.namelist():
  if n=='classes.jar'or re.match(r'libs/.*\.jar$',n):zipfile.ZipFile(io.BytesIO(z.read(n))).extractall(T+'classes')
  elif n.startswith('res/')and not n.endswith('/')and not re.search(r'-v(3[1-9]|[4-9]\d)\b',n):
   b=z.read(n)
   if n.endswith('.xml'):b=re.sub(rb'.*android:lStar.*\n',b'',b.replace(b'<id name=',b'<item type="id" name='))
   p=r+'/'+n;os.makedirs(os.path.dirname(p),exist_ok=True);open(p,'wb').write(b)
 if os.path.isdir(r+'/res'):S+=['-S',r+'/res']
sp.run(['aapt','package','-f','-m','--auto-add-overlay','-M',M,'-S','src/main/res',*S,'-I','/usr/share/android-framework-res/framework-res.apk','-F',T+'app.ap_','-J',T+'gen','--extra-packages',':'.join(sorted(P))],check=True)
sp.run(['javac','-d',T+'classes',*glob.glob(T+'gen/**/*.java',recursive=True)],check=True)
