#!/usr/bin/env python3
"""Builds src/main/assets/eteamcqs.db, the bundled content database, in the format Encryption reads."""
import base64, hashlib, os, sqlite3, struct, zlib
from cryptography.hazmat.primitives import padding
from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'eteamcqs.db')
SUBJECT_KEY = hashlib.pbkdf2_hmac('sha1', b'YOUR_ENCRYPTION_KEY', b'YOUR_ENCRYPTION_SALT', 1000, 32)
TEXT_KEY = hashlib.pbkdf2_hmac('sha1', b'ENCRYPTION_KEY_PLACEHOLDER', b'ENCRYPTION_SALT_PLACEHOLDER', 1000, 32)
YEARS = ['2015', '2016', '2017', '2018', '2019']

# subject -> chapters -> topics -> "question|option0|option1|option2|option3|answer serial|year_id|reason"
DATA = [
    ('Physics', [
        ('Waves and Light', [
            ('Waves', [
                'Which expression gives wave speed? $v = ?$|$f\\lambda$|$f/\\lambda$|$\\lambda/f$|$f+\\lambda$|0|1|Wave speed equals frequency times wavelength.',
                'What is the SI unit of frequency?|Newton|Hertz|Joule|Watt|1|0|',
                'Sound cannot travel through:|Water|Steel|Air|A vacuum|3|2|Sound needs particles of a medium to travel.']),
            ('Light', [
                'The square in the image has the colour with the longest visible wavelength. Which colour is it?|Violet|Blue|Green|Red|3|0|Red light has the longest wavelength of visible light.',
                'What is the approximate speed of light in a vacuum?|3 × 10<sup>8</sup> m/s|3 × 10<sup>5</sup> m/s|340 m/s|1500 m/s|0|3|',
                'The bending of light as it passes from air into glass is called:|Reflection|Diffraction|Refraction|Dispersion|2|0|'])]),
        ('Mechanics', [
            ('Motion', [
                'What is the SI unit of velocity?|m/s|m/s²|kg|N|0|4|Velocity is displacement per unit time.',
                'Which of these quantities is a vector?|Mass|Speed|Displacement|Time|2|0|',
                'Acceleration is the rate of change of:|Mass|Velocity|Weight|Distance only|1|0|Acceleration is the change in velocity divided by time.']),
            ('Energy', [
                'What is the SI unit of energy?|Watt|Newton|Joule|Pascal|2|5|',
                'A ball held above the ground has mainly which type of energy?|Kinetic|Gravitational potential|Sound|Nuclear|1|0|Its height above the ground gives it gravitational potential energy.',
                'Power is the rate of doing:|Force|Pressure|Work|Momentum|2|2|'])])]),
    ('Chemistry', [
        ('Atomic Structure', [
            ('Atoms', [
                'Which particle has a negative charge?|Proton|Neutron|Electron|Nucleus|2|1|Electrons carry a negative charge.',
                'The atomic number of an element is the number of its:|Neutrons|Protons|Isotopes|Shells|1|0|',
                'Which particles are found in the nucleus?|Protons and neutrons|Electrons only|Protons and electrons|Neutrons and electrons|0|0|']),
            ('Periodic Table', [
                'What is the chemical symbol of sodium?|S|So|Na|Sd|2|3|Na comes from natrium, the Latin name of sodium.',
                'Elements in the same group have the same number of:|Neutrons|Outer-shell electrons|Shells|Protons|1|0|',
                'Which group contains the noble gases?|Group 1|Group 2|Group 17|Group 18|3|4|'])]),
        ('Chemical Reactions', [
            ('Acids and Bases', [
                'What is the pH of pure water at 25 °C?|0|7|10|14|1|2|Pure water is neutral, and neutral solutions have pH 7.',
                'An acid reacts with a base to form a salt and:|Hydrogen|Oxygen|Water|Carbon dioxide|2|0|',
                'Which of these turns blue litmus red?|Soap solution|Vinegar|Lime water|Ammonia|1|0|']),
            ('Reaction Types', [
                'Rusting of iron is an example of:|Oxidation|Neutralisation|Decomposition|Sublimation|0|5|',
                'Which gas is produced when a metal reacts with a dilute acid?|Oxygen|Chlorine|Nitrogen|Hydrogen|3|0|Reactive metals displace hydrogen from dilute acids.',
                'Burning methane in oxygen is a type of:|Fermentation|Combustion|Electrolysis|Distillation|1|1|'])])]),
    ('Biology', [
        ('Cells', [
            ('Cell Structure', [
                'Which organelle is known as the powerhouse of the cell?|Nucleus|Mitochondrion|Ribosome|Vacuole|1|1|Mitochondria release energy by respiration.',
                'Which structure is found in plant cells but not in animal cells?|Cell membrane|Cytoplasm|Cell wall|Nucleus|2|0|',
                'Where is the genetic material of a cell mainly found?|Nucleus|Cell wall|Vacuole|Cytoplasm|0|0|']),
            ('Cell Division', [
                'Mitosis produces how many daughter cells?|One|Two|Three|Four|1|2|',
                'Meiosis produces cells used for:|Growth|Repair|Sexual reproduction|Digestion|2|0|Meiosis makes gametes with half the number of chromosomes.',
                'A human body cell has how many chromosomes?|23|44|46|48|2|3|'])]),
        ('Human Body', [
            ('Digestion', [
                'Which enzyme in saliva starts digesting starch?|Pepsin|Lipase|Amylase|Trypsin|2|4|Salivary amylase breaks starch down into sugars.',
                'Where is most digested food absorbed into the blood?|Stomach|Small intestine|Large intestine|Oesophagus|1|0|',
                'Bile is produced by the:|Liver|Pancreas|Stomach|Gall bladder|0|0|']),
            ('Circulation', [
                'Which blood cells carry oxygen?|White blood cells|Platelets|Plasma|Red blood cells|3|5|',
                'How many chambers does the human heart have?|Two|Three|Four|Five|2|0|The heart has two atria and two ventricles.',
                'Blood vessels that carry blood away from the heart are:|Veins|Arteries|Capillaries|Valves|1|1|'])])]),
    ('English', [
        ('Grammar', [
            ('Parts of Speech', [
                "In 'She runs fast', the word 'runs' is a:|Noun|Verb|Adjective|Preposition|1|2|'Runs' names the action done by the subject.",
                'Which word is an adjective?|Quickly|Happiness|Beautiful|Under|2|0|',
                'Choose the pronoun:|They|Table|Slowly|And|0|0|']),
            ('Tenses', [
                "Choose the past tense of 'go':|Goed|Gone|Went|Going|2|3|",
                "'I have finished my work' is in which tense?|Simple past|Present perfect|Past perfect|Simple present|1|0|'Have' plus a past participle forms the present perfect.",
                "Complete: 'By next year, she ___ here for ten years.'|will work|works|worked|will have worked|3|4|"])]),
        ('Vocabulary', [
            ('Synonyms', [
                "Choose the synonym of 'happy':|Sad|Joyful|Angry|Tired|1|5|'Joyful' means full of happiness.",
                "Choose the synonym of 'big':|Large|Tiny|Narrow|Short|0|0|",
                "Choose the synonym of 'begin':|End|Stop|Start|Finish|2|0|"]),
            ('Antonyms', [
                "Choose the antonym of 'ancient':|Old|Modern|Historic|Aged|1|1|",
                "Choose the antonym of 'brave':|Bold|Fearless|Heroic|Cowardly|3|0|'Cowardly' means lacking courage, the opposite of brave.",
                "Choose the antonym of 'increase':|Grow|Rise|Decrease|Expand|2|2|"])])])]


def enc(text, key):
    padder = padding.PKCS7(128).padder()
    e = Cipher(algorithms.AES(key), modes.CBC(bytes(16))).encryptor()
    return base64.b64encode(e.update(padder.update(text.encode()) + padder.finalize()) + e.finalize()).decode()


def png(size=24, rgb=(220, 30, 30)):
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    rows = (b'\0' + bytes(rgb) * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.executescript('''
CREATE TABLE subjects(_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE chapters(_id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER);
CREATE TABLE topics(_id INTEGER PRIMARY KEY, name TEXT, subject_id INTEGER, chapter_id INTEGER);
CREATE TABLE mcqs(_id INTEGER PRIMARY KEY, question TEXT, answer INTEGER, image BLOB, ismath INTEGER,
    year_id INTEGER, topic_id INTEGER, chapter_id INTEGER, subject_id INTEGER);
CREATE TABLE options(_id INTEGER PRIMARY KEY, serial INTEGER, option TEXT, ismath INTEGER, image BLOB, mcq_id INTEGER);
CREATE TABLE reasons(_id INTEGER PRIMARY KEY, reason TEXT, image BLOB, mcq_id INTEGER, ismath INTEGER);
CREATE TABLE years(_id INTEGER PRIMARY KEY, year TEXT);''')
db.executemany('INSERT INTO years(_id, year) VALUES (?, ?)', enumerate(YEARS, 1))
ch = tp = mq = 0
for sid, (subject, chapters) in enumerate(DATA, 1):
    db.execute('INSERT INTO subjects(_id, name) VALUES (?, ?)', (sid, enc(subject, SUBJECT_KEY)))
    for chapter, topics in chapters:
        ch += 1
        db.execute('INSERT INTO chapters(_id, name, subject_id) VALUES (?, ?, ?)', (ch, chapter, sid))
        for topic, questions in topics:
            tp += 1
            db.execute('INSERT INTO topics(_id, name, subject_id, chapter_id) VALUES (?, ?, ?, ?)', (tp, topic, sid, ch))
            for line in questions:
                mq += 1
                q, *opts, answer, year, reason = line.split('|')
                db.execute('INSERT INTO mcqs(_id, question, answer, image, ismath, year_id, topic_id, chapter_id, subject_id)'
                           ' VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)', (mq, enc(q, TEXT_KEY), int(answer),
                           png() if 'image' in q else None, int('$' in q), int(year), tp, ch, sid))
                db.executemany('INSERT INTO options(serial, option, ismath, image, mcq_id) VALUES (?, ?, ?, ?, ?)',
                               [(i, enc(o, TEXT_KEY), int('$' in o), None, mq) for i, o in enumerate(opts)])
                if reason:
                    db.execute('INSERT INTO reasons(reason, image, mcq_id, ismath) VALUES (?, ?, ?, ?)',
                               (enc(reason, TEXT_KEY), None, mq, 0))
db.commit()
db.execute('VACUUM')
db.close()
